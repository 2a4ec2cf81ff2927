// Stands in for the HMS SDK: written from the callbacks of com.huawei.hms.api, not from the SDK.
package com.huawei.hms.api;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.support.api.ResolveResult;

import java.util.concurrent.atomic.AtomicInteger;

public class HuaweiApiClientImpl {

    public interface ConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    static final long CONNECT_TIMEOUT = 10000;

    // Connection state: 1 disconnected, 5 connecting, 3 connected.
    final AtomicInteger j_2 = new AtomicInteger(1);

    final ConnectionFailedListener r;

    ResolveResult resolveResult;

    public HuaweiApiClientImpl(ConnectionFailedListener listener) {
        r = listener;
    }

    // Connecting arms the timeout: message 2 to ConnectTimeoutCallback.
    public void connect() {
        j_2.set(5);
        new Handler(Looper.getMainLooper(), new ConnectTimeoutCallback(this))
                .sendEmptyMessageDelayed(2, CONNECT_TIMEOUT);
    }

    static void access$1300(HuaweiApiClientImpl client, int state) {
        client.j_2.set(state);
    }

    // The resolve result is kept and the client is connected.
    static void access$1400(HuaweiApiClientImpl client, ResolveResult result) {
        client.resolveResult = result;
        client.j_2.set(3);
    }

    // Takes the resolve result on any thread and hands it to the main thread.
    static class b {

        final HuaweiApiClientImpl this$0;

        b(HuaweiApiClientImpl client) {
            this$0 = client;
        }

        void onResult(ResolveResult result) {
            new Handler(Looper.getMainLooper()).post(new ResolveResultRunnable(this, result));
        }
    }
}
