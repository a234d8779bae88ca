package com.quatelix.runningman.beldelin.ewan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelPropertyTest {

    @Test
    public void oneKeyHoldsEachTypeAndRemoveClearsAll() {
        ChannelProperty property = new ChannelProperty();
        property.setPropString("k", "v");
        property.setPropInteger("k", 7);
        property.setPropBoolean("k", true);
        assertEquals("v", property.getPropString("k"));
        assertEquals(7, property.getPropInteger("k", 0));
        assertTrue(property.getPropBoolean("k", false));

        property.removeProp("k");
        assertEquals("", property.getPropString("k"));
        assertEquals(3, property.getPropInteger("k", 3));
    }
}
