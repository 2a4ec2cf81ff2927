/*
 * Carries a ResolveResult and, when run, hands it to access$1400 on the client that encloses the b
 * owner.
 */
package com.huawei.hms.api;

import com.huawei.hms.support.api.ResolveResult;

class ResolveResultRunnable implements Runnable {

    final HuaweiApiClientImpl.b owner;

    final ResolveResult result;

    ResolveResultRunnable(HuaweiApiClientImpl.b owner, ResolveResult resolveResult) {
        this.owner = owner;
        this.result = resolveResult;
    }

    @Override // java.lang.Runnable
    public void run() {
        // owner.this$0 is the outer HuaweiApiClientImpl instance of the inner class b.
        HuaweiApiClientImpl.access$1400(this.owner.this$0, this.result);
    }
}
