/*
 * Client-only binder proxy for a remote service with a single query, getOaid. The call sends only
 * the interface token under transaction code 3 and reads back one string.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import guard.runtime.support.strings.codec.NativeAdManager;

public interface OaidService extends IInterface {
    String getOaid();

    final class OaidServiceProxy implements OaidService {
        private IBinder remote;

        public OaidServiceProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        @Override
        public String getOaid() {
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            // Left null so that the catch path returns null when the transaction, readException or
            // the read fails.
            String str2 = null;
            try {
                String str = NativeAdManager.decode(new byte[0], 156);
                obtain.writeInterfaceToken(str);
                this.remote.transact(3, obtain, obtain2, 0);
                obtain2.readException();
                str2 = obtain2.readString();
                return str2;
            } catch (Throwable th) {
                th.printStackTrace();
                return str2;
            } finally {
                obtain.recycle();
                obtain2.recycle();
            }
        }
    }
}
