/*
 * Stand-in for the hot-fix hook's patch interface: a loaded patch would implement it. No patch is
 * ever loaded here.
 */
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {

    boolean isSupported(String methodName, Object[] args);

    Object accessDispatch(String methodName, Object[] args);
}
