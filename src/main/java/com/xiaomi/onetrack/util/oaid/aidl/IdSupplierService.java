/*
 * Client for a binder service that takes three string arguments and answers with one string.
 * asInterface chooses between the in-process implementation registered under the decoded
 * descriptor and a new IdSupplierServiceProxy around the raw IBinder. The proxy's queryIds sends a
 * synchronous transaction with code 1 (flags 0, so it waits for the reply).
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import guard.runtime.support.strings.codec.NativeAdManager;

public interface IdSupplierService extends IInterface {

    public static abstract class IdSupplierServiceStub extends Binder implements IdSupplierService {

        public static class IdSupplierServiceProxy implements IdSupplierService {
            public IBinder remote;

            public IdSupplierServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * The argument order here fixes the wire layout the service expects; any exception,
             * including one rethrown from the service, is printed and gives null.
             */
            public String queryIds(String str, String str2, String str3) {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(NativeAdManager.decode(new byte[0], 128));
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeString(str3);
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // Both parcels come from the shared pool, so they are given back on every
                    // path, including the error return.
                    obtain.recycle();
                    obtain2.recycle();
                }
            }
        }

        public static IdSupplierService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface only finds an object registered in this process under this
            // descriptor; for a binder from another process it yields null and a proxy is built.
            String str = NativeAdManager.decode(new byte[0], 212);
            IInterface queryLocalInterface = iBinder.queryLocalInterface(str);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IdSupplierService)) {
                return new IdSupplierServiceProxy(iBinder);
            }
            return (IdSupplierService) queryLocalInterface;
        }
    }
}
