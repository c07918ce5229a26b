/*
 * Rebuilds a StringIntParcelable from a Parcel: the object header gives the end position, and
 * tagged fields are read until the data position reaches it.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.ParcelReader;

public final class StringIntParcelableCreator implements Parcelable.Creator<StringIntParcelable> {
    @Override // android.os.Parcelable.Creator
    public final StringIntParcelable createFromParcel(Parcel in) {
        int end = ParcelReader.readHeader(in);
        // Fields absent from the parcel keep these defaults, so a parcel without field 1 yields a
        // null label and count 0.
        String label = null;
        int count = 0;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            // The char cast keeps the low 16 bits of the header as the field id; 1 fills label, 2
            // fills count, and any other id is skipped over.
            switch ((char) header) {
                case (short) 1:
                    label = ParcelReader.readString(header, in);
                    break;
                case (short) 2:
                    count = ParcelReader.readInt(header, in);
                    break;
                default:
                    ParcelReader.skipUnknownField(header, in);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(end, in);
        return new StringIntParcelable(label, count);
    }

    @Override // android.os.Parcelable.Creator
    public final StringIntParcelable[] newArray(int size) {
        return new StringIntParcelable[size];
    }
}
