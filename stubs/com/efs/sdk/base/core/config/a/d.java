/*
 * Stand-in for the log-upload SDK's settings: the disk limit (a) and the sampling rate in percent
 * by log type (e).
 */
package com.efs.sdk.base.core.config.a;

import java.util.HashMap;
import java.util.Map;

public class d {

    public int a;
    public final Map<String, Double> e = new HashMap<>();
}
