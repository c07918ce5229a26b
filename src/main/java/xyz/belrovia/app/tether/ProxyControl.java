/*
 * Carries four calls (isRunning, getPort, start, stop) across a binder, each answered by one int.
 * asInterface hands back the local object when the binder belongs to this process and otherwise
 * wraps it in Proxy. Proxy writes the descriptor token into a parcel and transacts with the
 * method's code. Stub.onTransact checks the token, runs the method, then writes a no-exception
 * header followed by the int. Booleans travel as 1 or 0.
 */
package xyz.belrovia.app.tether;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of ProxyService ("teamsdk.pro.wifi.ui.IProxyControl"), written by hand in
 * the form the AIDL tool generates: the service returns a Stub, a client in another process talks
 * to it through Stub.Proxy.
 */
public interface ProxyControl extends IInterface {
    boolean isRunning() throws RemoteException;

    int getPort() throws RemoteException;

    boolean start() throws RemoteException;

    boolean stop() throws RemoteException;

    abstract class Stub extends Binder implements ProxyControl {
        static final String DESCRIPTOR = "teamsdk.pro.wifi.ui.IProxyControl";
        /**
         * The codes are consecutive from FIRST_CALL_TRANSACTION, and the range check in onTransact
         * assumes isRunning is lowest and stop highest.
         */
        static final int TRANSACTION_isRunning = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getPort = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so
            // same-process callers skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static ProxyControl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ProxyControl) {
                return (ProxyControl) local;
            }
            // Any other binder, such as one from another process, gets a Proxy that forwards each
            // call.
            Proxy proxy = new Proxy();
            proxy.binder = obj;
            return proxy;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION asks for the descriptor and is answered without checking a
            // token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_isRunning || code > TRANSACTION_stop) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the caller's token is not DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            // The header must precede the result, because Proxy.call reads it with readException
            // before readInt.
            reply.writeNoException();
            switch (code) {
                case TRANSACTION_isRunning:
                    reply.writeInt(isRunning() ? 1 : 0);
                    break;
                case TRANSACTION_getPort:
                    reply.writeInt(getPort());
                    break;
                case TRANSACTION_start:
                    reply.writeInt(start() ? 1 : 0);
                    break;
                // Only TRANSACTION_stop reaches here, since the range check above admitted just
                // the four codes.
                default:
                    reply.writeInt(stop() ? 1 : 0);
                    break;
            }
            return true;
        }

        /** Calls a Stub in another process through [binder]. */
        public static class Proxy implements ProxyControl {
            public IBinder binder;

            @Override
            public IBinder asBinder() {
                return binder;
            }

            private int call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    binder.transact(code, data, reply, 0);
                    // Rethrows an exception recorded by the remote side before the int is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isRunning() throws RemoteException {
                // Any nonzero reply counts as true.
                return call(TRANSACTION_isRunning) != 0;
            }

            @Override
            public int getPort() throws RemoteException {
                return call(TRANSACTION_getPort);
            }

            @Override
            public boolean start() throws RemoteException {
                return call(TRANSACTION_start) != 0;
            }

            @Override
            public boolean stop() throws RemoteException {
                return call(TRANSACTION_stop) != 0;
            }
        }
    }
}
