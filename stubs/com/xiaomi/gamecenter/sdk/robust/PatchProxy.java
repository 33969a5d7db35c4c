/*
 * Stand-in for the hot-fix hook: a call goes to the patch only when one is set and takes the
 * method; with no patch set it answers "not supported" and the caller runs its own body.
 */
package com.xiaomi.gamecenter.sdk.robust;

public final class PatchProxy {

    private PatchProxy() {
    }

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        String method = String.valueOf(methodNumber);
        if (redirect != null && redirect.isSupported(method, args)) {
            return new PatchProxyResult(true, redirect.accessDispatch(method, args));
        }
        return new PatchProxyResult(false, null);
    }

    public static PatchProxyResult a(Object[] args, Object target, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return proxy(args, target, redirect, isStatic, methodNumber, paramTypes, returnType);
    }
}
