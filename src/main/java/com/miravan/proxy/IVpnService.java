/*
 * Defines the two calls between MainActivity and SocksVpnService and marshals them by hand. The
 * service subclasses Stub, and onTransact checks the interface token, runs isRunning or stop, and
 * writes the reply. asInterface gives a caller in the same process the Stub itself. Otherwise the
 * caller gets a Proxy, which writes the token, transacts with the matching code and reads the
 * reply back.
 */
package com.miravan.proxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What MainActivity asks of the bound SocksVpnService: whether its tunnel runs, and to stop it.
 * Written by hand in the shape that aidl gives.
 */
public interface IVpnService extends IInterface {
    boolean isRunning() throws RemoteException;

    void stop() throws RemoteException;

    abstract class Stub extends Binder implements IVpnService {
        /**
         * Proxy writes this token and onTransact checks it; if the two strings differ,
         * enforceInterface throws SecurityException.
         */
        private static final String DESCRIPTOR = "com.miravan.proxy.IVpnService";
        /**
         * Lower codes are reserved by Binder. Proxy and onTransact must agree on each number, here
         * FIRST_CALL_TRANSACTION and the next one.
         */
        static final int TRANSACTION_isRunning = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object in the same
            // process, so asInterface skips the Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object where the binder lives in this process, a proxy otherwise.
         */
        public static IVpnService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IVpnService) {
                return (IVpnService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any other code, such as Binder's own INTERFACE_TRANSACTION, falls through to the
            // default handling below.
            if (code == TRANSACTION_isRunning || code == TRANSACTION_stop) {
                data.enforceInterface(DESCRIPTOR);
                if (code == TRANSACTION_isRunning) {
                    boolean running = isRunning();
                    // The no-exception header must come first because Proxy calls readException
                    // before reading the result. The boolean travels as int 1 or 0.
                    reply.writeNoException();
                    reply.writeInt(running ? 1 : 0);
                } else {
                    stop();
                    reply.writeNoException();
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IVpnService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isRunning() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous, so reply is filled when transact
                    // returns.
                    remote.transact(TRANSACTION_isRunning, data, reply, 0);
                    // Rethrows an exception the remote side wrote; otherwise it consumes the
                    // header so readInt sees the result.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Parcels come from a pool, and recycling them in finally returns them even
                    // when transact throws.
                    data.recycle();
                    reply.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_stop, data, reply, 0);
                    reply.readException();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
            }
        }
    }
}
