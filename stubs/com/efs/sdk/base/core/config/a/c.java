/*
 * Stand-in for the log-upload SDK's settings holder and its random source for sampling.
 */
package com.efs.sdk.base.core.config.a;

import java.util.Random;

public class c {

    public static Random a_5 = new Random();
    private static final c INSTANCE = new c();

    public d d_4 = new d();

    public static c a() {
        return INSTANCE;
    }
}
