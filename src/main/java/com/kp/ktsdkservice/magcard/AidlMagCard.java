/*
 * Defines a binder interface for starting and stopping a magnetic card search. Stub turns incoming
 * transactions into calls on a local implementation, Proxy writes each call into a Parcel and
 * sends it over the remote binder, and asInterface picks between the two. searchCard passes a
 * MagCardListener binder, which the receiving side wraps so it can call back. A process-wide
 * default implementation, set once, receives calls when the remote binder does not handle a
 * transaction.
 */
package com.kp.ktsdkservice.magcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AidlMagCard extends IInterface
{
    void searchCard(int timeout, MagCardListener mListener) throws RemoteException;

    void stopSearch() throws RemoteException;

    public abstract static class Stub extends Binder implements AidlMagCard
    {
        private static final String DESCRIPTOR = "com.kp.ktsdkservice.magcard.AidlMagCard";
        /**
         * onTransact dispatches on these codes, so the caller and the service must use the same
         * numbers.
         */
        static final int TRANSACTION_searchCard = 1;
        static final int TRANSACTION_stopSearch = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder lives in this process, so calls skip
         * marshalling; otherwise it wraps the binder in a Proxy. A null binder gives null.
         */
        public static AidlMagCard asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof AidlMagCard) {
                return (AidlMagCard)iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_searchCard: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the timeout int before the listener binder, in the same order that
                    // Proxy.searchCard writes them.
                    this.searchCard(data.readInt(), MagCardListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopSearch: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopSearch();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements AidlMagCard
        {
            public static AidlMagCard sDefaultImpl;
            private IBinder mRemote;
            public IBinder asBinder() {
                return mRemote;
            }
            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void searchCard(final int timeout, final MagCardListener mListener) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(timeout);
                    _data.writeStrongBinder((mListener != null) ? mListener.asBinder() : null);
                    // When transact returns false and a default implementation is set, the call
                    // goes to that default and the reply is not read. Otherwise readException
                    // rethrows any exception the service wrote into the reply.
                    if (!this.mRemote.transact(Stub.TRANSACTION_searchCard, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().searchCard(timeout, mListener);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    // Both parcels come from Parcel.obtain's pool and go back to it here, even
                    // when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void stopSearch() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_stopSearch, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().stopSearch();
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Can succeed only once: a call after a successful set throws IllegalStateException, and a
         * null argument leaves the default unset and returns false.
         */
        public static boolean setDefaultImpl(final AidlMagCard impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static AidlMagCard getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
    /**
     * No-op implementation whose asBinder returns null.
     */
    class Default implements AidlMagCard
    {
        @Override
        public IBinder asBinder() {
            return null;
        }
        public void searchCard(final int timeout, MagCardListener mListener) throws RemoteException {
        }
        public void stopSearch() throws RemoteException {
        }
    }
}
