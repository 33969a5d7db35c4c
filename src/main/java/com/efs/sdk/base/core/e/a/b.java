/*
 * Routes a request to a writer looked up by its meta.b value. If request.b.a is set, the request
 * is passed on through b(request) and nothing else runs. A non-empty type is dropped while the b.c
 * flag a_5 is clear; the first such drop can send a "disk_limit" stat. A request whose meta.c is 0
 * and that has no data bytes is also dropped.
 */
package com.efs.sdk.base.core.e.a;

import com.efs.sdk.base.core.controller.ControllerCenter;

public final class b extends a {
    @Override // com.efs.sdk.base.core.e.a.a
    public final void a(com.efs.sdk.base.core.d.b request) {
        if (request.b.a) {
            b(request);
            return;
        }
        com.efs.sdk.base.core.b.a manager = com.efs.sdk.base.core.b.a.b.a();
        // Both conditions must hold to drop the request, so an empty type skips this branch even
        // while the b.c flag is clear.
        if (!"".equals(request.a.a) && !com.efs.sdk.base.core.b.c.a().a_5) {
            // manager.a_5 latches to true below, so at most one "disk_limit" stat is sent until
            // something else clears it.
            if (!manager.a_5) {
                com.efs.sdk.base.core.f.f reporter = com.efs.sdk.base.core.f.f.a.a();
                int limit = com.efs.sdk.base.core.config.a.c.a().d_4.a;
                if (reporter.b != null && ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
                    reporter.b.send(reporter.a("disk_limit", limit));
                }
            }
            manager.a_5 = true;
            return;
        }
        com.efs.sdk.base.core.d.a meta = request.a;
        // Empty data is rejected only when meta.c is 0; other values of meta.c let a null or empty
        // payload reach the writer.
        if (meta.c == 0) {
            byte[] data = request.c;
            if (data == null || data.length == 0) {
                return;
            }
        }
        // A meta.b value with no writer drops the request silently.
        com.efs.sdk.base.core.b.e writer = manager.c.a(meta.b);
        if (writer != null) {
            writer.a(request);
        }
    }
}
