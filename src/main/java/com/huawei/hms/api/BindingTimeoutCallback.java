/*
 * Handles timer messages for a BindingFailedResolution, acting only on message code 2 by logging a
 * bind timeout and passing false to access$1300.
 */
package com.huawei.hms.api;

import android.os.Handler;
import android.os.Message;

import com.huawei.hms.support.log.a_2;

class BindingTimeoutCallback implements Handler.Callback {

    final BindingFailedResolution resolution;

    BindingTimeoutCallback(BindingFailedResolution bindingFailedResolution) {
        this.resolution = bindingFailedResolution;
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        // Returning false for null or other codes lets the Handler's own handleMessage process
        // them.
        if (message == null || message.what != 2) {
            return false;
        }
        a_2.d("BindingFailedResolution", "In connect, bind core try timeout");
        BindingFailedResolution.access$1300(this.resolution, false);
        return true;
    }
}
