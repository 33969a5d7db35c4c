/*
 * Stand-in for the log-upload SDK's disk state: a_5 = there is room for more logs.
 */
package com.efs.sdk.base.core.b;

public class c {

    private static final c INSTANCE = new c();

    public boolean a_5 = true;

    public static c a() {
        return INSTANCE;
    }
}
