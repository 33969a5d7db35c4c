/*
 * Stand-in for the hot-fix hook's answer: whether a patch took the call (isSupported / a) and
 * what it returned (result / b).
 */
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {

    public boolean isSupported;
    public Object result;
    public boolean a;
    public Object b;

    PatchProxyResult(boolean supported, Object value) {
        isSupported = supported;
        a = supported;
        result = value;
        b = value;
    }
}
