/*
 * Wraps a list of Packet entries; the list reference is stored and returned as given, and is null
 * until set.
 */
package com.cw.platform.response2;

import com.cw.platform.model.Packet;

import java.util.List;

public class ResponsePackets extends BaseResponse2
{
  private List<Packet> packetLists;

  public List<Packet> getPacketLists()
  {
    return this.packetLists;
  }

  public void setPacketLists(List<Packet> packetLists)
  {
    this.packetLists = packetLists;
  }
}
