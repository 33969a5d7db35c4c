/*
 * Client side of a Binder interface to a system OAID supplier. Proxy wraps the remote IBinder.
 * Each remote call takes two pooled Parcels, writes an interface token, and makes a blocking
 * transact with that method's code. It then reads any remote exception before the result.
 * isLimited is answered locally without a call.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import Strings.text.codec.internal.decoder.NativeAdManager;
import Strings.text.codec.internal.decoder.StringDecoder;

public interface OaidSupplierService extends IInterface {
    String getOaid();

    boolean isLimited();

    boolean isSupported();

    void shutDown();

    public static abstract class Stub extends Binder implements OaidSupplierService {

        public static class Proxy implements OaidSupplierService {
            /**
             * The service's binder; every transaction goes through it.
             */
            private IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override // com.xiaomi.onetrack.util.oaid.aidl.OaidSupplierService
            public boolean isSupported() {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    // The token goes first so the remote side can check which interface the call
                    // is for. Its text comes from the decoder helper.
                    obtain.writeInterfaceToken(NativeAdManager.mode(new byte[]{}, 62));
                    // Code 2 with flags 0 is a blocking call that fills the reply parcel.
                    this.remote.transact(2, obtain, obtain2, 0);
                    // A remote exception is rethrown here and caught below, so the result stays
                    // false.
                    obtain2.readException();
                    z = obtain2.readInt() != 0;
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // Recycling after the try/catch returns both parcels to the pool on success and on
                // failure.
                obtain2.recycle();
                obtain.recycle();
                return z;
            }

            @Override // com.xiaomi.onetrack.util.oaid.aidl.OaidSupplierService
            public String getOaid() {
                String str;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.mode(new byte[]{}, 8));
                    this.remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    str = obtain2.readString();
                } catch (Throwable th) {
                    // Any failure, remote or local, reaches the caller as null rather than as an
                    // exception.
                    str = null;
                }
                obtain2.recycle();
                obtain.recycle();
                return str;
            }

            @Override // com.xiaomi.onetrack.util.oaid.aidl.OaidSupplierService
            public void shutDown() {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(NativeAdManager.mode(new byte[]{}, 116));
                    // Code 6 returns nothing, so the reply is only checked for an exception.
                    this.remote.transact(6, obtain, obtain2, 0);
                    obtain2.readException();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                obtain2.recycle();
                obtain.recycle();
            }

            @Override // com.xiaomi.onetrack.util.oaid.aidl.OaidSupplierService
            public boolean isLimited() {
                // No transaction is made; the answer is always false.
                return false;
            }
        }
    }
}
