/*
 * Checks the start tracker's retries. While the server refuses trackers, a fresh init must send
 * exactly three start requests, with times 0, 1 and 2. Afterwards no tracker_uuid may be stored in
 * the tracker's preferences.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BeldelinSdkTrackerTest {

    @Test
    public void theStartTrackerTriesThreeTimesWhenTheServerRefuses() throws Exception {
        StandInServer server = StandInServer.start();
        int before;
        do { // an earlier test's tracker may still be sending its start
            before = starts(server).size();
            Thread.sleep(500);
        } while (starts(server).size() != before);
        server.beldelin.refuseTrackers(true);
        try {
            ProxyTestSupport game = new ProxyTestSupport(BeldelinProxyStubImpl.class.getName());
            game.init();
            for (int i = 0; i < 50 && starts(server).size() < before + 3; i++) {
                Thread.sleep(100);
            }
            // The extra wait gives a fourth attempt time to arrive, which would then fail the list
            // comparison.
            Thread.sleep(500);
            List<String> times = starts(server).subList(before, starts(server).size());
            assertEquals(List.of("0", "1", "2"), times);
            assertFalse(game.activity.getSharedPreferences(BeldelinSdkTracker.class.getName(), 0)
                    .contains("tracker_uuid"));
        } finally {
            // Refusal is switched off in finally, so later tests' trackers succeed.
            server.beldelin.refuseTrackers(false);
        }
    }

    /**
     * Collects the times parameter of every start request, in the order the server received them.
     */
    private static List<String> starts(StandInServer server) {
        List<String> times = new ArrayList<>();
        for (StandInServer.Request request : server.received()) {
            if (request.path.endsWith("/start.php")) {
                times.add(request.param("times"));
            }
        }
        return times;
    }
}
