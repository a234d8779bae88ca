/*
 * parse turns the unzipped server list into entities, each wrapping one JSON object of the array,
 * and toString gives that object back as JSON. parse uses no state of the instance it is called
 * on, so an empty entity serves as the parser.
 */
package com.beldelin.platform.android;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One game server of the server list: the unzipped list is a JSON array of objects; each keeps
 * its JSON object.
 */
public class BeldelinServerListEntity {
    private JSONObject json = new JSONObject();

    public BeldelinServerListEntity() {
    }

    /** Parses the list; text that is not a JSON array gives an empty list. */
    public ArrayList<BeldelinServerListEntity> parse(String list) {
        ArrayList<BeldelinServerListEntity> servers = new ArrayList<BeldelinServerListEntity>();
        try {
            JSONArray array = new JSONArray(list);
            for (int i = 0; i < array.length(); i++) {
                BeldelinServerListEntity server = new BeldelinServerListEntity();
                // getJSONObject throws for an element that is not an object; the catch then ends
                // the loop and keeps the servers parsed so far, so [{..},5,{..}] gives one server.
                server.json = array.getJSONObject(i);
                servers.add(server);
            }
        } catch (Exception e) {
            BeldelinUtil.logd("BeldelinServerListEntity", "parse: " + e.getMessage());
        }
        return servers;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
