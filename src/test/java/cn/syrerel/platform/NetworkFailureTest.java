/*
 * Tests login with no reachable server, which must give listener code 4 and the network-error
 * toast. It then tests a server that never answers, which must give code 3 and the timeout toast.
 */
package cn.syrerel.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.syrerel.platform.http.WebInterface;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NetworkFailureTest extends PlatformTestBase {

    /** Logs in and checks the listener's code (type 0, no text) and the toast. */
    void failedLogin(int code, int toast) {
        platform.loginWithAccount("netuser", "secret");
        Result result = await("login", 0);
        assertEquals(code, result.result);
        assertNull(result.text);
        assertEquals(activity.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWithoutServerGetsErrorOrTimeout() throws Exception {
        init();
        server.stop();
        failedLogin(4, R.string._98_toast_network_error);

        // The private timeout field of the WebInterface singleton is set to 300 for the
        // silent-server part and restored in finally, so later tests get the original value.
        Field timeout = WebInterface.class.getDeclaredField("timeout");
        timeout.setAccessible(true);
        int saved = timeout.getInt(WebInterface.getInstance());
        timeout.setInt(WebInterface.getInstance(), 300);
        // This socket listens on local port 443 with a backlog of one, but never accepts or
        // answers.
        try (ServerSocket silent = new ServerSocket(443, 1, InetAddress.getByName("127.0.0.1"))) {
            failedLogin(3, R.string._98_toast_network_timeout);
        } finally {
            timeout.setInt(WebInterface.getInstance(), saved);
        }
    }
}
