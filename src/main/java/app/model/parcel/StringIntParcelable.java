/*
 * Carries a string label and an int count across a Parcel, writing them as fields 1 and 2 inside
 * an object header; StringIntParcelableCreator reads the same ids back.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcelwriter.ComposeSetter;

import app.safeparcel.SafeParcelBase;

public final class StringIntParcelable extends SafeParcelBase {
    public static final Parcelable.Creator<StringIntParcelable> CREATOR = new StringIntParcelableCreator();
    public final int count;
    public final String label;

    public StringIntParcelable(String label, int count) {
        this.label = label;
        this.count = count;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        int headerPos = ComposeSetter.beginObjectHeader(20293, out);
        ComposeSetter.writeStringField(out, 1, this.label);
        // The int has no field helper, so a header for field 2 declaring a 4-byte payload, the
        // size of an int, is written before the raw value.
        ComposeSetter.writeFieldHeader(out, 2, 4);
        out.writeInt(this.count);
        ComposeSetter.finishObjectHeader(headerPos, out);
    }
}
