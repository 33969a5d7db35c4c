/*
 * Stand-in for the log-upload SDK's log request: header (a), options (b), bytes (c).
 */
package com.efs.sdk.base.core.d;

public class b {

    public a a = new a();
    public c b = new c();
    public byte[] c;
}
