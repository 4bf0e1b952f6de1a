/*
 * Checks the app's socket life cycle against the test server. A bind with the right im token is
 * followed by heartbeats, and a second bind of the same user from a peer socket ends the app's
 * session. A wrong token is refused until the app stops after four binds.
 */
package com.dalratix.motorke.chat;

import com.dalratix.motorke.common.activity.MainActivity;
import com.zhangke.websocket.WebSocketService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest extends ChatTest {

    @Test
    public void theAppBindsSendsHeartbeatsAndIsKickedByASecondLogin() throws Exception {
        MainActivity app = start(1001, "im-1001");
        waitFor(() -> server.chat.isOnline(1001) && MainActivity.bindSuccess);
        // the app's timer sends a heartbeat every 30 s once bound
        for (int s = 0; s < 35 && server.chat.heartbeats(1001) == 0; s++) Thread.sleep(1000);
        assertTrue(server.chat.heartbeats(1001) > 0);
        assertFalse(app.isKick);
        // A second socket bound as 1001 itself; the app's kick flag turning on is what the test
        // waits for.
        peer(1001);
        waitFor(() -> app.isKick);
    }

    @Test
    public void aBindRefusedFourTimesStopsTheSocket() throws Exception {
        start(1001, "not-the-im-token");
        waitFor(() -> MainActivity.bindCount == 4);
        assertEquals(WebSocketService.State.disconnected, WebSocketService.state.get());
        assertFalse(server.chat.isOnline(1001));
        // The pause leaves room for a late fifth bind to be counted; the count staying at 4 shows
        // the retries stopped.
        Thread.sleep(300);
        assertEquals(4, MainActivity.bindCount);
    }
}
