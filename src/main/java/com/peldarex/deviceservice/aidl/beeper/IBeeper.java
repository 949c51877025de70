/*
 * Defines a Binder IPC contract for turning a beeper on for a given time and off again. A caller
 * gets an IBeeper from Stub.asInterface, which returns the service object itself when it lives in
 * the same process and otherwise wraps the binder in Proxy. Proxy packs each call into a Parcel
 * that starts with the interface token and sends it under a transaction code. On the service side,
 * Stub.onTransact checks that token, reads the arguments in the order they were written, and calls
 * the abstract methods that a concrete service implements.
 */
package com.peldarex.deviceservice.aidl.beeper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBeeper extends IInterface {
    /**
     * 蜂鸣器响
     * 
     * @param duration 响的时间(单位:毫秒)
     * @throws RemoteException
     */
    public void startBeep(long duration) throws RemoteException;
  
    /**
     * 关闭蜂鸣器
     * 
     * @throws RemoteException
     */
    public void stopBeep() throws RemoteException;

    public static abstract class Stub extends Binder implements IBeeper {
        /**
         * Proxy writes this string as the interface token and onTransact checks it with
         * enforceInterface, so client and service must carry the same value or the call is
         * rejected.
         */
        private static final String DESCRIPTOR = "com.peldarex.deviceservice.aidl.beeper.IBeeper"; // 这个值设置在aidl里面的package要一致

        /**
         * Codes start at FIRST_CALL_TRANSACTION so they stay clear of system codes such as
         * INTERFACE_TRANSACTION; both sides must number the methods the same way.
         */
        static final int TRANSACTION_startBeep = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_stopBeep = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface hand back this object to callers
            // in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }


        public static IBeeper asInterface(IBinder iBinder) {
            if ((iBinder == null)) {
                return null;
            }
            // A non-null local interface means the binder lives in this process, so calls go
            // straight to the object with no parceling.
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (((iInterface != null) && (iInterface instanceof IBeeper))) {
                return ((IBeeper) iInterface);
            }
            return new IBeeper.Stub.Proxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers a descriptor query with the interface name; no token check is done
                    // for this code.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_startBeep: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the one long that Proxy.startBeep wrote, so read order must match
                    // write order.
                    startBeep(data.readLong());
                    // Marks success so that readException on the client side returns normally.
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_stopBeep: {
                    data.enforceInterface(DESCRIPTOR);
                    stopBeep();
                    reply.writeNoException();
                    return true;
                }

                default: {
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }


        private static class Proxy implements IBeeper {
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void startBeep(long duration) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(duration);
                    // Flags 0 makes this a two-way call that waits for the reply parcel.
                    mRemote.transact(Stub.TRANSACTION_startBeep, _data, _reply, 0);
                    // Rethrows on the caller's side any exception the service recorded in the
                    // reply.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopBeep() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stopBeep, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

        }

    }
}
