package com.quatelix.runningman.beldelin.ewan;

/**
 * RMChannel是与渠道对接的类
 *
 */
public class RMChannel extends ChannelBase
{

}
