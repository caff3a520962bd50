/*
 * Decodes a SafeParcel object into a RootTelemetryConfiguration. It walks the fields up to the end
 * offset taken from the object header, then confirms that the reader stopped exactly there.
 */
package app.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Builds a RootTelemetryConfiguration from SafeParcel fields. Ids 1, 4 and 5 are ints and ids 2
 * and 3 are booleans. Absent fields stay 0 or false.
 */
public final class ExtraOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        int sampleRate = 0;
        boolean stereo = false;
        boolean failed = false;
        int start = 0;
        int duration = 0;
        // Fields can arrive in any order; each one is matched by its id.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                sampleRate = SafeParcelReader.readInt(parcel, readHeader);
            } else if (fieldId == 2) {
                stereo = SafeParcelReader.readBoolean(parcel, readHeader);
            } else if (fieldId == 3) {
                failed = SafeParcelReader.readBoolean(parcel, readHeader);
            } else if (fieldId == 4) {
                start = SafeParcelReader.readInt(parcel, readHeader);
            } else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                duration = SafeParcelReader.readInt(parcel, readHeader);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // The arguments are passed in field-id order 1 to 5. Swapping the two booleans or any two
        // ints would still compile but would mix up the fields.
        return new RootTelemetryConfiguration(sampleRate, stereo, failed, start, duration);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a typed array for the Parcelable framework.
        return new RootTelemetryConfiguration[size];
    }
}
