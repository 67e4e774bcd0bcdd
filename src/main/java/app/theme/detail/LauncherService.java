/*
 * Defines a Binder IPC contract of 17 calls to a launcher-side service, with both ends of its wire
 * format. Stub.onTransact turns an incoming transaction code into a call on the abstract methods,
 * and Proxy turns each method call into a Parcel sent through a remote IBinder. asInterface
 * chooses between a same-process object and a Proxy. Both ends must agree on the descriptor, on
 * each method's code from 1 to 17, and on the order of arguments and results. Every reply starts
 * with an exception header, which Stub writes with writeNoException and Proxy reads with
 * readException before any result.
 */
package app.theme.detail;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface LauncherService extends IInterface {

    /**
     * Server-side base: a concrete subclass implements the 17 methods and asBinder, and receives
     * calls through onTransact.
     */
    public static abstract class Stub extends Binder implements LauncherService {
        /**
         * Interface token that each Proxy call writes first and each Stub case checks with
         * enforceInterface; a mismatch makes the call fail with SecurityException.
         */
        private static final String DESCRIPTOR = "app.cobo.launcher.ILauncherService";

        /**
         * Returns null for a null binder. It returns the object itself when the binder is a
         * same-process LauncherService registered under DESCRIPTOR, and a new Proxy otherwise.
         */
        public static LauncherService asInterface(IBinder iBinder) {
            LauncherService proxy = null;
            if (iBinder == null) {
                proxy = null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                // A local interface of another type registered under the same descriptor is not
                // cast; it is reached through a Proxy instead.
                if (iInterface == null || !(iInterface instanceof LauncherService)) {
                    proxy = new Proxy(iBinder);
                } else {
                    proxy = (LauncherService) iInterface;
                }
            }
            return proxy;
        }

        /**
         * Each numbered case checks the token, reads arguments in the order Proxy wrote them, and
         * calls the implementation. It then writes the exception header followed by any result; a
         * reader that skipped or reordered a field would misread everything after it.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Shared holder for the cases that return a single String.
            String text;
            // Stays false for codes no case handles, which sends them on to Binder.onTransact
            // below.
            boolean result = false;
            switch (code) {
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    setTitle(data.readString());
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    text = getLabel();
                    reply.writeNoException();
                    // The result must follow the header, because Proxy calls readException before
                    // readString.
                    reply.writeString(text);
                    result = true;
                    break;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first string read is the
                    // title and the second the key, matching Proxy's write order.
                    setTitleAndKey(data.readString(), data.readString());
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    text = getPackageName();
                    reply.writeNoException();
                    reply.writeString(text);
                    result = true;
                    break;
                }
                case 5: {
                    data.enforceInterface(DESCRIPTOR);
                    List items = getItemList();
                    reply.writeNoException();
                    // A null list is written as length -1, which createStringArrayList on the
                    // Proxy side turns back into null.
                    reply.writeStringList(items);
                    result = true;
                    break;
                }
                case 6: {
                    data.enforceInterface(DESCRIPTOR);
                    List packages = getPackageList();
                    reply.writeNoException();
                    reply.writeStringList(packages);
                    result = true;
                    break;
                }
                case 7: {
                    data.enforceInterface(DESCRIPTOR);
                    clearWidgets();
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case 8: {
                    data.enforceInterface(DESCRIPTOR);
                    text = getName();
                    reply.writeNoException();
                    reply.writeString(text);
                    result = true;
                    break;
                }
                case 9: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enabled = isEnabled();
                    reply.writeNoException();
                    // Booleans travel as an int: true becomes 1 and false becomes 0.
                    reply.writeInt((enabled ? 1 : 0));
                    result = true;
                    break;
                }
                case 10: {
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder yields a handle to the caller's binder for the
                    // implementation to call back on, or null if the caller sent null.
                    setCallback(data.readStrongBinder());
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case 11: {
                    data.enforceInterface(DESCRIPTOR);
                    int count = getCount();
                    reply.writeNoException();
                    // An int result is written directly after the header, and the Proxy reads it
                    // with readInt.
                    reply.writeInt(count);
                    result = true;
                    break;
                }
                case 12: {
                    data.enforceInterface(DESCRIPTOR);
                    setLayoutId(data.readInt());
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case 13: {
                    data.enforceInterface(DESCRIPTOR);
                    int state = getState();
                    reply.writeNoException();
                    reply.writeInt(state);
                    result = true;
                    break;
                }
                case 14: {
                    data.enforceInterface(DESCRIPTOR);
                    setPosition(data.readInt());
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case 15: {
                    data.enforceInterface(DESCRIPTOR);
                    text = getVersion();
                    reply.writeNoException();
                    reply.writeString(text);
                    result = true;
                    break;
                }
                case 16: {
                    data.enforceInterface(DESCRIPTOR);
                    setPackageName(data.readString());
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case 17: {
                    data.enforceInterface(DESCRIPTOR);
                    refresh();
                    reply.writeNoException();
                    result = true;
                    break;
                }
                // Framework descriptor query, answered without enforceInterface because the caller
                // sends no token with it.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    result = true;
                    break;
                }
                default: {
                }
            }
            // Binder.onTransact handles framework codes such as dump and returns false for the
            // rest, which tells the caller the code was not recognized.
            if (!result) {
                result = super.onTransact(code, data, reply, flags);
            }
            return result;
        }


        /**
         * Client side: every method takes two pooled Parcels, writes the token and arguments, and
         * makes a blocking transact with the method's code. It then rethrows any remote exception
         * and reads the result.
         */
        static class Proxy implements LauncherService {
            /**
             * The binder given to asInterface; every call goes through it, and asBinder returns
             * it.
             */
            private IBinder remote;

            Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void setTitle(String title) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(title);
                    // Flags 0 make a two-way call: the thread blocks until the reply Parcel is
                    // filled, or gets a RemoteException if the remote process is gone.
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception the remote side recorded in the reply; after
                    // writeNoException it only consumes the header.
                    reply.readException();
                } finally {
                    // Both Parcels go back to the pool in finally, so they are released even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getLabel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String label;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    label = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return label;
            }

            @Override
            public void setTitleAndKey(String title, String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(title);
                    data.writeString(key);
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getPackageName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String packageName;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                    packageName = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return packageName;
            }

            @Override
            public List getItemList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List items;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                    // Builds a new ArrayList of Strings from the reply, or null if the service
                    // sent a null list.
                    items = reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return items;
            }

            @Override
            public List getPackageList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                List items;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(6, data, reply, 0);
                    reply.readException();
                    // Same encoding as getItemList, under code 6.
                    items = reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return items;
            }

            @Override
            public void clearWidgets() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getName() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String name;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(8, data, reply, 0);
                    reply.readException();
                    name = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return name;
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean enabled;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(9, data, reply, 0);
                    reply.readException();
                    // Any nonzero int counts as true, not only 1.
                    enabled = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return enabled;
            }

            @Override
            public void setCallback(IBinder iBinder) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Passes a live binder reference, so the service can later transact back into
                    // this process through it; null is allowed and arrives as null.
                    data.writeStrongBinder(iBinder);
                    remote.transact(10, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int count;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(11, data, reply, 0);
                    reply.readException();
                    count = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return count;
            }

            @Override
            public void setLayoutId(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    remote.transact(12, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int state;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(13, data, reply, 0);
                    reply.readException();
                    state = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return state;
            }

            @Override
            public void setPosition(int position) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(position);
                    remote.transact(14, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String version;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(15, data, reply, 0);
                    reply.readException();
                    version = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return version;
            }

            @Override
            public void setPackageName(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    remote.transact(16, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void refresh() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(17, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }

    /**
     * Code 17, with no arguments. The declaration order here differs from the code numbering; each
     * method's code is fixed only by the Stub cases and Proxy calls, so both must change together.
     */
    void refresh() throws RemoteException;

    /**
     * Code 7; no arguments, and the reply holds only the header.
     */
    void clearWidgets() throws RemoteException;

    /**
     * Code 15; the reply carries one String after the header.
     */
    String getVersion() throws RemoteException;

    /**
     * Code 13; the reply carries one int.
     */
    int getState() throws RemoteException;

    /**
     * Code 6; the reply carries a String list that may be null.
     */
    List getPackageList() throws RemoteException;

    /**
     * Code 11; the reply carries one int.
     */
    int getCount() throws RemoteException;

    /**
     * Code 8; the reply carries one String.
     */
    String getName() throws RemoteException;

    /**
     * Code 2; the reply carries one String.
     */
    String getLabel() throws RemoteException;

    /**
     * Code 12; one int argument.
     */
    void setLayoutId(int layoutId) throws RemoteException;

    /**
     * Code 10; the binder travels as a strong reference.
     */
    void setCallback(IBinder iBinder) throws RemoteException;

    /**
     * Code 1; one String argument and a header-only reply.
     */
    void setTitle(String title) throws RemoteException;

    /**
     * Code 3; two Strings, title first.
     */
    void setTitleAndKey(String title, String key) throws RemoteException;

    /**
     * Code 5; the reply carries a String list that may be null.
     */
    List getItemList() throws RemoteException;

    /**
     * Code 4; the reply carries one String.
     */
    String getPackageName() throws RemoteException;

    /**
     * Code 14; one int argument.
     */
    void setPosition(int position) throws RemoteException;

    /**
     * Code 16; one String argument, possibly null.
     */
    void setPackageName(String packageName) throws RemoteException;

    /**
     * Code 9; the boolean is sent as an int.
     */
    boolean isEnabled() throws RemoteException;

}
