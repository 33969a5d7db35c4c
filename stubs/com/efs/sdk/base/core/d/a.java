/*
 * Stand-in for the log-upload SDK's log header: type (a), writer key (b), kind (c: 0 = bytes).
 */
package com.efs.sdk.base.core.d;

public class a {

    public String a = "";
    public String b = "";
    public int c;
}
