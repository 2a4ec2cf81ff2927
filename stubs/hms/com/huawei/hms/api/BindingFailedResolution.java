// Stands in for the HMS SDK: written from the callbacks of com.huawei.hms.api, not from the SDK.
package com.huawei.hms.api;

import android.os.Handler;
import android.os.Looper;

public class BindingFailedResolution {

    static final long BIND_TIMEOUT = 5000;

    com.huawei.hms.b.a c_3;

    // -1 while running; then 0 (access$1300 true), 1 (access$1300 false, the timeout) or the code
    // given to access$1200 (8 from the binding callbacks).
    int result = -1;

    private final Handler handler = new Handler(Looper.getMainLooper(), new BindingTimeoutCallback(this));

    // Binds through com.huawei.hms.b.a and arms the timeout: message 2 to BindingTimeoutCallback.
    public void start() {
        c_3 = new com.huawei.hms.b.a();
        c_3.bind(new BindingListener(this));
        handler.sendEmptyMessageDelayed(2, BIND_TIMEOUT);
    }

    static void access$1200(BindingFailedResolution resolution, int result) {
        resolution.handler.removeMessages(2);
        resolution.result = result;
    }

    static void access$1300(BindingFailedResolution resolution, boolean success) {
        access$1200(resolution, success ? 0 : 1);
    }
}
