/*
 * Drives the HMS client stubs on Robolectric's main looper with its shadow clock. The tests cover
 * the connect timeout, resolve results posted from another thread, the bind timeout and the two
 * binding callbacks. The test client's failure listener records each error code in failures, and
 * the tests read the state in j_2.
 */
package com.huawei.hms.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import com.huawei.hms.b.a;
import com.huawei.hms.support.api.ResolveResult;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HmsCallbacksTest {

    private final List<Integer> failures = new ArrayList<>();

    /**
     * Only the error code of each ConnectionResult is kept, so failures lists the reported codes
     * in order.
     */
    private final HuaweiApiClientImpl client = new HuaweiApiClientImpl(c -> failures.add(c.getErrorCode()));

    private static void idleFor(long millis) {
        // Advances the main looper's clock and runs every message that falls due, so a delayed
        // message fires exactly at its delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void connectTimeoutDisconnectsAndReports6() {
        client.connect();
        // One millisecond before CONNECT_TIMEOUT the client is still connecting at 5. The last
        // millisecond fires the timeout, which sets 1 and reports code 6.
        idleFor(HuaweiApiClientImpl.CONNECT_TIMEOUT - 1);
        assertEquals(5, client.j_2.get());
        idleFor(1);
        assertEquals(1, client.j_2.get());
        assertEquals(List.of(6), failures);
    }

    @Test
    public void connectTimeoutActsOnlyAtState5AndLeavesOtherMessages() {
        client.connect();
        // The state is moved away from 5 before the timeout fires, so the timeout must leave it at
        // 4 and report nothing.
        client.j_2.set(4);
        idleFor(HuaweiApiClientImpl.CONNECT_TIMEOUT);
        assertEquals(4, client.j_2.get());
        assertTrue(failures.isEmpty());

        // A client with a null listener still returns to 1 on timeout, without throwing.
        HuaweiApiClientImpl noListener = new HuaweiApiClientImpl(null);
        noListener.connect();
        idleFor(HuaweiApiClientImpl.CONNECT_TIMEOUT);
        assertEquals(1, noListener.j_2.get());

        client.j_2.set(5);
        ConnectTimeoutCallback callback = new ConnectTimeoutCallback(client);
        // A message with `what` 1, or a null message, is not handled (false) and leaves the state
        // at 5.
        assertFalse(callback.handleMessage(Message.obtain(null, 1)));
        assertFalse(callback.handleMessage(null));
        assertEquals(5, client.j_2.get());
    }

    @Test
    public void resolveResultRunsOnTheMainThread() throws InterruptedException {
        client.connect();
        ResolveResult result = new ResolveResult();
        // onResult called off the main thread only posts the result. The result appears, and the
        // state becomes 3, only after the main looper runs.
        Thread service = new Thread(() -> new HuaweiApiClientImpl.b(client).onResult(result));
        service.start();
        service.join();
        assertNull(client.resolveResult);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(result, client.resolveResult);
        assertEquals(3, client.j_2.get());
    }

    @Test
    public void bindTimeoutEndsWithFalse() {
        BindingFailedResolution resolution = new BindingFailedResolution();
        resolution.start();
        // With no binding callback, BIND_TIMEOUT ends the resolution with 1, the value for false.
        idleFor(BindingFailedResolution.BIND_TIMEOUT);
        assertEquals(1, resolution.result);
    }

    @Test
    public void eitherBindingCallbackClearsTheBindAndEndsWith8() {
        // Both the connected and the disconnected callback must clear c_3 and end with 8. Idling
        // past BIND_TIMEOUT afterwards must leave 8 in place, so the timeout is no longer pending.
        for (boolean connected : new boolean[] {true, false}) {
            BindingFailedResolution resolution = new BindingFailedResolution();
            resolution.start();
            a bind = resolution.c_3;
            if (connected) {
                bind.onServiceConnected(null, null);
            } else {
                bind.onServiceDisconnected(null);
            }
            assertNull(resolution.c_3);
            assertEquals(8, resolution.result);
            idleFor(BindingFailedResolution.BIND_TIMEOUT);
            assertEquals(8, resolution.result);
        }
    }
}
