/*
 * Runs WebInterface against the local PlatformServer over HTTPS. It checks that a reply, a refused
 * connection and a silent listener each end in exactly one DataListener callback, and that the
 * callback gets the same handler that was sent. Each outcome is returned as a word, and "other"
 * marks a callback that received a different handler.
 */
package cn.syrerel.platform.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.syrerel.platform.util.EvpUtil;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class WebInterfaceTest {

    /** Sends a GET of code 3 and returns which callback came, and the handler it got. */
    static String outcome(DataHandler handler) throws InterruptedException {
        // The queue collects callbacks from whichever thread runs them. The test waits up to 20
        // seconds for the first, then pauses 100 ms so that a stray second callback would show up.
        BlockingQueue<String> calls = new LinkedBlockingQueue<String>();
        WebInterface.getInstance().excuteHttpRequest(EvpUtil.getHttpUrl(3), handler, new DataListener() {
            public void receiveData(DataHandler h) {
                calls.add(h == handler ? "reply" : "other");
            }

            public void timeoutNotify(DataHandler h) {
                calls.add(h == handler ? "timeout" : "other");
            }

            public void errorNotify(DataHandler h) {
                calls.add(h == handler ? "error" : "other");
            }
        });
        String call = calls.poll(20, TimeUnit.SECONDS);
        Thread.sleep(100);
        assertTrue("one callback only", calls.isEmpty());
        return call;
    }

    @Test
    public void replyThenRefusedThenTimeout() throws Exception {
        PlatformServer server = PlatformServer.start("10001", "testkey");
        DataHandler handler = new DataHandler(1);
        try {
            assertEquals("reply", outcome(handler));
        } finally {
            server.stop();
        }
        assertTrue(handler.isSuccess());
        // The server reports ts in seconds (milliseconds divided by 1000), so it is compared with
        // the local clock in seconds, within 60.
        long ts = handler.getLong("ts");
        assertTrue("seconds: " + ts, Math.abs(ts - System.currentTimeMillis() / 1000) < 60);

        // With the server stopped, nothing answers on the port, so the request must end in
        // errorNotify.
        assertEquals("error", outcome(new DataHandler(1)));

        WebInterface web = WebInterface.getInstance();
        // The timeout is lowered to 300 and restored in finally, so later tests see the original
        // value.
        int timeout = web.timeout;
        web.timeout = 300;
        // A ServerSocket with backlog 1 lets the connection be made but never answers it, so the
        // read hits the 300 ms timeout. The whole call must end within 5 seconds.
        try (ServerSocket silent = new ServerSocket(443, 1, InetAddress.getByName("127.0.0.1"))) {
            long start = System.currentTimeMillis();
            assertEquals("timeout", outcome(new DataHandler(1)));
            assertTrue(System.currentTimeMillis() - start < 5000);
        } finally {
            web.timeout = timeout;
        }
    }
}
