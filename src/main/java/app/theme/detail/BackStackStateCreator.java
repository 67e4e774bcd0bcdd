package app.theme.detail;

import android.os.Parcel;
import android.support.v4.app.BackStackState;

/**
 * Parcelable creator for BackStackState. The typed helpers back the untyped interface methods.
 */
public final class BackStackStateCreator implements android.os.Parcelable.Creator {
    public BackStackState createState(Parcel parcel) {
        return new BackStackState(parcel);
    }

    /**
     * The array is returned unfilled. Parcel fills each slot when reading.
     */
    public BackStackState[] createStateArray(int size) {
        return new BackStackState[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createState(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createStateArray(size);
    }
}
