/*
 * Client-only binder proxy for a remote service that answers two queries: a string from getOaid
 * (code 1) and a flag from isEnabled (code 2). Each call writes only the interface token, makes a
 * blocking transaction, checks the reply's exception header, then reads one value.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import guard.runtime.support.strings.codec.StringDecoder;

public interface OaidLimitService extends IInterface {
    String getOaid();

    boolean isEnabled();

    final class OaidLimitServiceProxy implements OaidLimitService {
        private IBinder remote;

        public OaidLimitServiceProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        /**
         * str2 starts as null, so if anything throws before the reply is read, the caught path
         * returns null.
         */
        @Override
        public String getOaid() {
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            String str2 = null;
            try {
                String str = StringDecoder.decode(new byte[0], 203);
                obtain.writeInterfaceToken(str);
                this.remote.transact(1, obtain, obtain2, 0);
                obtain2.readException();
                str2 = obtain2.readString();
                return str2;
            } catch (Throwable th) {
                // Catches every Throwable, including a remote error rethrown by readException, so
                // this method never throws to its caller.
                th.printStackTrace();
                return str2;
            } finally {
                obtain.recycle();
                obtain2.recycle();
            }
        }

        @Override
        public boolean isEnabled() {
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            boolean z = false;
            try {
                String str = StringDecoder.decode(new byte[0], 227);
                obtain.writeInterfaceToken(str);
                this.remote.transact(2, obtain, obtain2, 0);
                obtain2.readException();
                // The reply holds an int; any non-zero value counts as enabled.
                z = obtain2.readInt() != 0;
                return z;
            } catch (Throwable th) {
                return z;
            } finally {
                obtain.recycle();
                obtain2.recycle();
            }
        }
    }
}
