/*
 * Stand-in for the log-upload SDK's send options: a = send at once, past the disk checks.
 */
package com.efs.sdk.base.core.d;

public class c {

    public boolean a;
}
