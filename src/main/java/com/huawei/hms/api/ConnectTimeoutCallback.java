/*
 * Handles connect timeouts for HuaweiApiClientImpl: on message code 2 it acts only while the
 * client's j_2 state is still 5, passing 1 to access$1300 and reporting ConnectionResult 6 to the
 * r listener.
 */
package com.huawei.hms.api;

import android.os.Handler;
import android.os.Message;

import com.huawei.hms.support.log.a_2;

class ConnectTimeoutCallback implements Handler.Callback {

    final HuaweiApiClientImpl client;

    ConnectTimeoutCallback(HuaweiApiClientImpl huaweiApiClientImpl) {
        this.client = huaweiApiClientImpl;
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        if (message == null || message.what != 2) {
            return false;
        }
        a_2.d("HuaweiApiClientImpl", "In connect, bind core service time out");
        // A timeout that arrives after j_2 has left 5 is consumed with no effect.
        if (this.client.j_2.get() == 5) {
            HuaweiApiClientImpl.access$1300(this.client, 1);
            // When r is unset, the state still changes but no failure is reported.
            if (this.client.r != null) {
                this.client.r.onConnectionFailed(new ConnectionResult(6));
            }
        }
        return true;
    }
}
