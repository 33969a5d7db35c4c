/*
 * Binder interface for a service that returns an OAID string in one transaction. Stub.asInterface
 * returns the in-process implementation when the binder has one, and otherwise wraps the binder in
 * a Proxy. The Proxy writes the interface token, sends transaction code 1, and reads back the
 * exception status and then the string.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import Strings.text.codec.internal.decoder.NativeAdManager;

public interface IOaidService extends IInterface {
    public static abstract class Stub extends Binder implements IOaidService {
        public Stub() {
            attachInterface(this, NativeAdManager.mode(new byte[]{}, 185));
        }

        // The local object when the binder lives in this process, else a proxy to the remote one.
        public static IOaidService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface local = iBinder.queryLocalInterface(NativeAdManager.mode(new byte[]{}, 137));
            if (local instanceof IOaidService) {
                return (IOaidService) local;
            }
            return new Proxy(iBinder);
        }
    }

    String getOaid();

    class Proxy implements IOaidService {
        private IBinder remote;

        public Proxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        public IBinder asBinder() {
            return this.remote;
        }

        @Override // com.xiaomi.onetrack.util.oaid.aidl.IOaidService
        public String getOaid() {
            String str;
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken(NativeAdManager.mode(new byte[]{}, 157));
                // Flags 0 make this a blocking two-way call, and the reply must be read in the
                // order it was written: the exception header first, then the string.
                this.remote.transact(1, obtain, obtain2, 0);
                obtain2.readException();
                str = obtain2.readString();
            } catch (Throwable th) {
                th.printStackTrace();
                // Any failure, including a remote exception that readException rethrows, yields
                // null instead of propagating.
                str = null;
            }
            // Both parcels are recycled after the try, whether the call succeeded or failed.
            obtain2.recycle();
            obtain.recycle();
            return str;
        }
    }
}
