/*
 * Samples requests by type, passing one on only when a uniform draw in 0..100 falls at or below
 * that type's rate. A missing or null rate counts as 100, so the request always passes. A rate of
 * 25 passes about one request in four.
 */
package com.efs.sdk.base.core.e.a;

public final class f extends a {
    @Override // com.efs.sdk.base.core.e.a.a
    public final void a(com.efs.sdk.base.core.d.b request) {
        com.efs.sdk.base.core.config.a.c config = com.efs.sdk.base.core.config.a.c.a();
        String type = request.a.a;
        Double rate = 100.0d;
        if (config.d_4.e.containsKey(type) && (rate = config.d_4.e.get(type)) == null) {
            rate = 100.0;
        }
        if (com.efs.sdk.base.core.config.a.c.a_5.nextDouble() * 100.0d <= rate.doubleValue()) {
            b(request);
        }
    }
}
