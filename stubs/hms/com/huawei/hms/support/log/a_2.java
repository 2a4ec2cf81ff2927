// Stands in for the HMS SDK: written from the callbacks of com.huawei.hms.api, not from the SDK.
package com.huawei.hms.support.log;

import android.util.Log;

public class a_2 {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
