/*
 * Lets a caller send three strings to a remote binder service and get one string back. asInterface
 * turns a raw IBinder into an IdQueryService: it returns the local object when the binder belongs
 * to this process and otherwise wraps it in IdQueryServiceProxy. The proxy's queryIds writes an
 * interface token and its arguments into a parcel, makes a blocking call with code 1, then reads
 * the reply.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import guard.runtime.support.strings.codec.StringDecoder;

public interface IdQueryService extends IInterface {

    public static abstract class IdQueryServiceStub extends Binder implements IdQueryService {

        public static class IdQueryServiceProxy implements IdQueryService {
            public IBinder remote;

            public IdQueryServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * The three strings go into the parcel in argument order, so the remote side must read
             * them in that order; a null result means the call or the reply parsing threw.
             */
            public String queryIds(String str, String str2, String str3) {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(new byte[0], 248));
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeString(str3);
                    this.remote.transact(1, obtain, obtain2, 0);
                    // This must come before readString: it consumes the reply's exception header
                    // and rethrows a remote failure, which the catch turns into null.
                    obtain2.readException();
                    return obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    obtain.recycle();
                    obtain2.recycle();
                }
            }
        }

        /**
         * A null binder gives null; a binder with no local implementation of this type under the
         * descriptor gets a new proxy.
         */
        public static IdQueryService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            String str = StringDecoder.decode(new byte[0], 196);
            IInterface queryLocalInterface = iBinder.queryLocalInterface(str);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IdQueryService)) {
                return new IdQueryServiceProxy(iBinder);
            }
            return (IdQueryService) queryLocalInterface;
        }
    }
}
