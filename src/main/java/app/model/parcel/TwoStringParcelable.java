/*
 * Carries two strings across a Parcel as fields 1 and 2 inside an object header;
 * TwoStringParcelableCreator reads those ids back into the same fields.
 */
package app.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcelwriter.ComposeSetter;

import app.safeparcel.SafeParcelBase;

public final class TwoStringParcelable extends SafeParcelBase {
    public static final Parcelable.Creator<TwoStringParcelable> CREATOR = new TwoStringParcelableCreator();
    public final String firstValue;
    public final String secondValue;

    public TwoStringParcelable(String firstValue, String secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        int headerPos = ComposeSetter.beginObjectHeader(20293, out);
        // These ids must match the ones the creator switches on; swapping them would exchange the
        // two values after a round trip.
        ComposeSetter.writeStringField(out, 1, this.firstValue);
        ComposeSetter.writeStringField(out, 2, this.secondValue);
        ComposeSetter.finishObjectHeader(headerPos, out);
    }
}
