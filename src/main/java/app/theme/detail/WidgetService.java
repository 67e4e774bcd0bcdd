/*
 * Binder contract with a single call, updateWidgets. Stub attaches itself under its descriptor and
 * returns itself from asBinder. It maps transaction 1 to updateWidgets after checking the
 * interface token.
 */
package app.theme.detail;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface WidgetService extends IInterface {

    public static abstract class Stub extends Binder implements WidgetService {
        private static final String DESCRIPTOR = "app.cobo.launcher.IWidgetService";

        public Stub() {
            super();
            // After attachInterface, queryLocalInterface with this descriptor returns this object,
            // which lets same-process callers skip Parcel marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = false;
            switch (code) {
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    updateWidgets();
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    result = true;
                }
            }
            if (!result) {
                result = super.onTransact(code, data, reply, flags);
            }
            return result;
        }
    }

    /**
     * Declared without throws RemoteException, so implementations cannot throw that checked
     * exception.
     */
    void updateWidgets();
}
