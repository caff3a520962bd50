/*
 * Decodes a SafeParcel object into a ConnectionTelemetryConfiguration. It holds a nested
 * RootTelemetryConfiguration, two booleans, two int arrays and an int. The reader walks the fields
 * until the header's end offset and then checks that it stopped there.
 */
package app.signin.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Builds a ConnectionTelemetryConfiguration from SafeParcel fields 1 to 6. The constructor takes
 * them in id order, which differs from the order the locals are declared.
 */
public final class SessionRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        RootTelemetryConfiguration account = null;
        // Both int arrays stay null, not empty, when their field is absent.
        int[] scopes = null;
        int sessionId = 0;
        int[] playSamples = null;
        boolean replyToAccount = false;
        boolean savePlaySamples = false;
        // Fields are matched by id, so the order in which they were written does not matter.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    // Field 1 is a nested RootTelemetryConfiguration decoded by its own creator.
                    // It stays null when absent.
                    account = SafeParcelReader.createParcelable(parcel, readHeader, RootTelemetryConfiguration.CREATOR);
                    break;
                case 2:
                    savePlaySamples = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 3:
                    replyToAccount = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 4:
                    scopes = SafeParcelReader.createIntArray(parcel, readHeader);
                    break;
                case 5:
                    sessionId = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 6:
                    playSamples = SafeParcelReader.createIntArray(parcel, readHeader);
                    break;
                // Unknown ids are skipped by their length, which keeps the reader aligned for the
                // fields that follow.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws if the reader did not end exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // The mapping is account for field 1, savePlaySamples for 2, replyToAccount for 3, scopes
        // for 4, sessionId for 5 and playSamples for 6. For example, swapping scopes and
        // playSamples would compile but would exchange fields 4 and 6.
        return new ConnectionTelemetryConfiguration(account, savePlaySamples, replyToAccount, scopes, sessionId, playSamples);
    }

    @Override
    public final Object[] newArray(int size) {
        // Supplies a typed array for the Parcelable framework.
        return new ConnectionTelemetryConfiguration[size];
    }
}
