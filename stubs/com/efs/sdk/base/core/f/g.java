/*
 * Stand-in for the log-upload SDK's stat sender.
 */
package com.efs.sdk.base.core.f;

public interface g {

    void send(Object stat);
}
