// Stands in for the HMS SDK: written from the callbacks of com.huawei.hms.api, not from the SDK.
package com.huawei.hms.b;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

// A bind: nothing is bound here; whoever plays the service fires its connection callbacks.
public class a implements ServiceConnection {

    public interface a_2 {
        void a(a source);

        void b(a source);
    }

    private a_2 listener;

    public void bind(a_2 listener) {
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        listener.a(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        listener.b(this);
    }
}
