/*
 * Rebuilds a TwoStringParcelable from a Parcel: the object header gives the end position, and
 * tagged fields are read until the data position reaches it.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.ParcelReader;

public final class TwoStringParcelableCreator implements Parcelable.Creator<TwoStringParcelable> {
    @Override // android.os.Parcelable.Creator
    public final TwoStringParcelable createFromParcel(Parcel in) {
        int end = ParcelReader.readHeader(in);
        // Either string missing from the parcel stays null in the result.
        String firstValue = null;
        String secondValue = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // The char cast keeps the low 16 bits of the header as the field id; ids 1 and 2 fill
            // the two strings, and any other id is skipped over.
            switch ((char) header) {
                case (short) 1:
                    firstValue = ParcelReader.readString(header, in);
                    break;
                case (short) 2:
                    secondValue = ParcelReader.readString(header, in);
                    break;
                default:
                    ParcelReader.skipUnknownField(header, in);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, in);
        return new TwoStringParcelable(firstValue, secondValue);
    }

    @Override // android.os.Parcelable.Creator
    public final TwoStringParcelable[] newArray(int size) {
        return new TwoStringParcelable[size];
    }
}
