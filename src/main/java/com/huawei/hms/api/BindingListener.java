/*
 * Forwards both callbacks of the com.huawei.hms.b.a listener to the owning
 * BindingFailedResolution, and each is handled the same way.
 */
package com.huawei.hms.api;

class BindingListener implements com.huawei.hms.b.a.a_2 {

    final BindingFailedResolution resolution;

    BindingListener(BindingFailedResolution bindingFailedResolution) {
        this.resolution = bindingFailedResolution;
    }

    @Override
    public void a(com.huawei.hms.b.a source) {
        // c_3 is cleared before access$1200 runs with 8, and method b repeats these same steps.
        this.resolution.c_3 = null;
        BindingFailedResolution.access$1200(this.resolution, 8);
    }

    @Override
    public void b(com.huawei.hms.b.a source) {
        this.resolution.c_3 = null;
        BindingFailedResolution.access$1200(this.resolution, 8);
    }
}
