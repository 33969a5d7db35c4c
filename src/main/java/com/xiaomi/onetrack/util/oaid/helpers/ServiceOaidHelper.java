/*
 * Walks the configured id services in order and returns the first non-empty id read from one of
 * them. getOaid drives the loop, query runs one bind, wait and unbind cycle, and read turns the
 * bound binder into an id by the entry's kind. Every failure path yields "", so callers only need
 * to check for an empty result.
 */
package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.jh.qqttl.mi.R;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidService;
import com.xiaomi.onetrack.util.oaid.aidl.OaidSupplierService;
import com.xiaomi.onetrack.util.oaid.aidl.MultiOaidService;
import com.xiaomi.onetrack.util.oaid.aidl.OaidLimitService;
import com.xiaomi.onetrack.util.oaid.aidl.OaidService;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Asks the device's id services for the OAID. Each entry of the array onetrack_oaid_services is
 * "kind|package/class" (kind: multi, supplier, ioaid, oaid or limit: the binder interface that
 * the service speaks). The first service that binds and answers gives the id. Binding waits for
 * the service, so it never runs on the main thread.
 */
public class ServiceOaidHelper {
    private static final String TAG = "ServiceOaidHelper";
    private static final long BIND_TIMEOUT_SECONDS = 3;

    public String getOaid(Context context) {
        // Returns "" at once on the main thread: ServiceConnection callbacks arrive on the main
        // thread, so waiting there could only end at the timeout.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return "";
        }
        for (String entry : context.getResources().getStringArray(R.array.onetrack_oaid_services)) {
            String[] parts = entry.split("\\|");
            // Entries without exactly one "|" (such as "multi" or "a|b|c") are skipped, as are
            // components that unflattenFromString cannot parse. For example, "ioaid|pkg/.Svc"
            // gives kind "ioaid" and class pkg.Svc.
            ComponentName component = parts.length == 2 ? ComponentName.unflattenFromString(parts[1]) : null;
            if (component == null) {
                continue;
            }
            String oaid = query(context, parts[0], component);
            // An empty or null answer moves on to the next entry instead of ending the search.
            if (!TextUtils.isEmpty(oaid)) {
                return oaid;
            }
        }
        return "";
    }

    private String query(Context context, String kind, ComponentName component) {
        // Capacity one keeps only the first binder; offer on a full queue just returns false, so a
        // repeated connect callback cannot block.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Hands the binder from the main-thread callback to the worker thread blocked in
                // poll.
                binders.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            // A false result means the service could not be bound; the finally block still runs.
            if (!context.bindService(new Intent().setComponent(component), connection, Context.BIND_AUTO_CREATE)) {
                return "";
            }
            // Waits at most BIND_TIMEOUT_SECONDS (3 s); null means no connection arrived in time,
            // which gives "".
            IBinder binder = binders.poll(BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            return binder == null ? "" : read(kind, binder);
        } catch (Exception e) {
            // Any exception, including remote-call failures inside read and an interrupted poll,
            // is logged with the component and gives "".
            Logger2.warn(TAG, "oaid service " + component + ": " + e);
            return "";
        } finally {
            try {
                // Runs on every path, even after a failed bind; errors from unbinding are
                // swallowed so they cannot replace the result.
                context.unbindService(connection);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Unknown kinds give "". For "multi" and "supplier" the id is read only if isSupported() is
     * true. "limit" gives "" when isEnabled() is true and the id otherwise.
     */
    private static String read(String kind, IBinder binder) {
        switch (kind) {
            case "multi":
                MultiOaidService multi = MultiOaidService.MultiOaidServiceStub.asInterface(binder);
                return multi.isSupported() ? multi.getOaid() : "";
            case "supplier":
                OaidSupplierService supplier = new OaidSupplierService.Stub.Proxy(binder);
                String id = supplier.isSupported() ? supplier.getOaid() : "";
                // shutDown is called whether or not the service reported support.
                supplier.shutDown();
                return id;
            case "ioaid":
                return IOaidService.Stub.asInterface(binder).getOaid();
            case "oaid":
                return new OaidService.OaidServiceProxy(binder).getOaid();
            case "limit":
                OaidLimitService limit = new OaidLimitService.OaidLimitServiceProxy(binder);
                return limit.isEnabled() ? "" : limit.getOaid();
            default:
                return "";
        }
    }
}
