/*
 * Stand-in for the log-upload SDK's log writer: it keeps the requests it is handed.
 */
package com.efs.sdk.base.core.b;

import java.util.ArrayList;
import java.util.List;

public class e {

    public final List<com.efs.sdk.base.core.d.b> written = new ArrayList<>();

    public void a(com.efs.sdk.base.core.d.b request) {
        written.add(request);
    }
}
