/*
 * Defines the callback interface that a magnetic card search reports through: timeout, error with
 * an int code, cancel, success with a TrackData, and track read failure. Stub decodes incoming
 * transactions and calls the matching method on its subclass. Proxy, which asInterface builds for
 * a binder in another process, encodes each call under the same code. AidlMagCard's Stub wraps the
 * listener binder it receives through asInterface and uses it to send results back. Each Proxy
 * call waits for the reply and rethrows any exception the receiving side wrote into it.
 */
package com.kp.ktsdkservice.magcard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MagCardListener extends IInterface
{
    void onTimeout() throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    void onCanceled() throws RemoteException;

    /**
     * May receive null: the Stub passes null when the sender wrote no TrackData.
     */
    void onSuccess(TrackData trackData) throws RemoteException;

    void onGetTrackFail() throws RemoteException;

    public abstract static class Stub extends Binder implements MagCardListener
    {
        private static final String DESCRIPTOR = "com.kp.ktsdkservice.magcard.MagCardListener";
        /**
         * Codes 1 to 5 identify the callbacks. Proxy and onTransact must agree on them, or a call
         * reaches the wrong method or the default branch.
         */
        static final int TRANSACTION_onTimeout = 1;
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onCanceled = 3;
        static final int TRANSACTION_onSuccess = 4;
        static final int TRANSACTION_onGetTrackFail = 5;
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Returns the local object when the binder is in this process, so callbacks skip
         * parceling; otherwise it wraps the binder in a Proxy. A null binder gives null.
         */
        public static MagCardListener asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof MagCardListener) {
                return (MagCardListener)iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case first checks the interface token that Proxy wrote, so a parcel meant for
         * another interface is rejected with a SecurityException. Unknown codes fall through to
         * Binder's default handling.
         */
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onTimeout: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onTimeout();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onError(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCanceled: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onCanceled();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    TrackData _arg0;
                    // A leading int says whether a TrackData follows: 0 gives null, and any other
                    // value reads the object through TrackData.CREATOR, mirroring Proxy.onSuccess.
                    if (data.readInt() != 0) {
                        _arg0 = TrackData.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    this.onSuccess(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onGetTrackFail: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onGetTrackFail();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Forwards each callback over the binder with the Stub's transaction codes.
         */
        private static class Proxy implements MagCardListener
        {
            /**
             * Shared by every Proxy instance and assigned only through Stub.setDefaultImpl.
             */
            public static MagCardListener sDefaultImpl;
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

            /**
             * Callbacks without arguments send only the interface token.
             */
            public void onTimeout() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_onTimeout, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onTimeout();
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * The parameter is named cause here, but it travels as the same single int that Stub
             * hands to onError.
             */
            public void onError(final int cause) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cause);
                    if (!this.mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onError(cause);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onCanceled() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_onCanceled, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onCanceled();
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * For example, a non-null trackData writes 1 and then the object's own fields, while
             * null writes only 0, which the Stub turns back into null.
             */
            public void onSuccess(final TrackData trackData) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (trackData != null) {
                        _data.writeInt(1);
                        trackData.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // As in the other Proxy methods, an unhandled transaction goes to the default
                    // implementation when one is set, and the reply is not read.
                    if (!this.mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onSuccess(trackData);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    // The parcels return to the pool here, also when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onGetTrackFail() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!this.mRemote.transact(Stub.TRANSACTION_onGetTrackFail, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onGetTrackFail();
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
         * Can succeed only once: a call after a successful set throws IllegalStateException, and
         * passing null leaves the default unset and returns false.
         */
        public static boolean setDefaultImpl(final MagCardListener impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static MagCardListener getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }
    /**
     * No-op listener whose asBinder returns null; it is not abstract, so a subclass can override
     * only the callbacks it needs.
     */
    class Default implements MagCardListener
    {
        @Override
        public IBinder asBinder() {
            return null;
        }
        @Override
        public void onTimeout() throws RemoteException {
        }

        @Override
        public void onError(int errorCode) throws RemoteException {
        }

        @Override
        public void onCanceled() throws RemoteException {
        }

        @Override
        public void onSuccess(TrackData trackData) throws RemoteException {
        }

        @Override
        public void onGetTrackFail() throws RemoteException {
        }
    }
}
