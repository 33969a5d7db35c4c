/*
 * Defines a binder contract with five calls: getOaid, getVaid, isSupported, getOaidFor and
 * getVaidFor. MultiOaidServiceStub is the service side: onTransact maps the transaction codes 1 to
 * 5 to those calls and writes each result after an exception header. MultiOaidServiceProxy is the
 * client side and sends the same codes with the same parcel layout, so the two must change
 * together. asInterface picks the proxy or an in-process stub for a given IBinder. On the client,
 * any failure ends up as null, or as false for isSupported.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import guard.runtime.support.strings.codec.NativeAdManager;
import guard.runtime.support.strings.codec.StringDecoder;

public interface MultiOaidService extends IInterface {
    public static abstract class MultiOaidServiceStub extends Binder implements MultiOaidService {
        /**
         * Returns null for a null binder, the same-process object when one is registered under the
         * descriptor and implements this type, and a proxy otherwise.
         */
        public static MultiOaidService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            String str = StringDecoder.decode(new byte[0], 84);
            IInterface queryLocalInterface = iBinder.queryLocalInterface(str);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof MultiOaidService)) {
                return new MultiOaidServiceProxy(iBinder);
            }
            return (MultiOaidService) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String str2 = StringDecoder.decode(new byte[0], 70);
            // INTERFACE_TRANSACTION: reply with the descriptor
            if (i == 1598968902) {
                parcel2.writeString(str2);
                return true;
            } else if (i == 1) {
                parcel.enforceInterface(str2);
                String oaid = getOaid();
                parcel2.writeNoException();
                parcel2.writeString(oaid);
                return true;
            } else if (i == 2) {
                parcel.enforceInterface(str2);
                String vaid = getVaid();
                parcel2.writeNoException();
                parcel2.writeString(vaid);
                return true;
            } else if (i == 3) {
                parcel.enforceInterface(str2);
                boolean isSupported = isSupported();
                parcel2.writeNoException();
                // A boolean travels as an int, 1 for true and 0 for false; the proxy takes any
                // non-zero value as true.
                parcel2.writeInt(isSupported ? 1 : 0);
                return true;
            } else if (i == 4) {
                parcel.enforceInterface(str2);
                // The single string argument is read right after the token, matching what
                // getOaidFor in the proxy writes.
                String oaidFor = getOaidFor(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeString(oaidFor);
                return true;
            } else if (i != 5) {
                // Codes other than 1 to 5 and the descriptor query are not handled here.
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                parcel.enforceInterface(str2);
                String vaidFor = getVaidFor(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeString(vaidFor);
                return true;
            }
        }

        public static class MultiOaidServiceProxy implements MultiOaidService {
            private IBinder remote;

            public MultiOaidServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Sends code 1 with only the token and returns the string the service wrote, or null
             * if the transaction or readException throws.
             */
            @Override
            public String getOaid() {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    String str2 = StringDecoder.decode(new byte[0], 89);
                    obtain.writeInterfaceToken(str2);
                    this.remote.transact(1, obtain, obtain2, 0);
                    // Consumes the header written by writeNoException; if the service reported an
                    // error it is rethrown here and caught below.
                    obtain2.readException();
                    return obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getVaid() {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    String str = StringDecoder.decode(new byte[0], 55);
                    obtain.writeInterfaceToken(str);
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean isSupported() {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                boolean z = false;
                try {
                    String str = NativeAdManager.decode(new byte[0], 197);
                    obtain.writeInterfaceToken(str);
                    this.remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } catch (Throwable th) {
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getOaidFor(String str) {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    String str3 = NativeAdManager.decode(new byte[0], 235);
                    obtain.writeInterfaceToken(str3);
                    obtain.writeString(str);
                    this.remote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public String getVaidFor(String str) {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    String str3 = NativeAdManager.decode(new byte[0], 15);
                    obtain.writeInterfaceToken(str3);
                    obtain.writeString(str);
                    this.remote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    String getOaid();

    String getOaidFor(String str);

    String getVaid();

    String getVaidFor(String str);

    boolean isSupported();
}
