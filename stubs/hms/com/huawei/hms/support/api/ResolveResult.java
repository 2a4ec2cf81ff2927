// Stands in for the HMS SDK: written from the callbacks of com.huawei.hms.api, not from the SDK.
package com.huawei.hms.support.api;

public class ResolveResult {
}
