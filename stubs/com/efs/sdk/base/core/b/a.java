/*
 * Stand-in for the log-upload SDK's cache manager: its writers (c) and whether the disk limit was
 * reported (a_5).
 */
package com.efs.sdk.base.core.b;

public class a {

    public boolean a_5;
    public d c = new d();

    public static final class b {
        private static final a INSTANCE = new a();

        public static a a() {
            return INSTANCE;
        }
    }
}
