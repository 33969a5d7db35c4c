/*
 * Stand-in for the log-upload SDK's filter chain step: a(request) checks a log, b(request) hands
 * it to the next step.
 */
package com.efs.sdk.base.core.e.a;

public abstract class a {

    public a next;

    public abstract void a(com.efs.sdk.base.core.d.b request);

    public void b(com.efs.sdk.base.core.d.b request) {
        if (next != null) {
            next.a(request);
        }
    }
}
