/*
 * Rebuilds an AuthAccountRequest from a parcel written by its writeToParcel. It reads the object
 * header for the end offset, then reads fields by id until that offset, so their order in the
 * parcel does not matter. Finally it checks that reading stopped exactly at the end.
 */
package app.signin.parcel;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthAccountRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validatedParcelable = SafeParcelReader.validateObjectHeader(parcel);
        Account account = null;
        // Absent fields keep these defaults: version 0, a null account, session id 0 and no
        // sign-in account.
        int version = 0;
        int sessionId = 0;
        GoogleSignInAccount signInAccount = null;
        while (parcel.dataPosition() < validatedParcelable) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                version = SafeParcelReader.readInt(parcel, readHeader);
            } else if (fieldId == 2) {
                account = SafeParcelReader.createParcelable(parcel, readHeader, Account.CREATOR);
            } else if (fieldId != 3) {
                if (fieldId != 4) {
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                } else {
                    signInAccount = SafeParcelReader.createParcelable(parcel, readHeader, GoogleSignInAccount.CREATOR);
                }
            } else {
                sessionId = SafeParcelReader.readInt(parcel, readHeader);
            }
        }
        // Throws if reading did not end exactly at the header's end offset.
        SafeParcelReader.ensureAtEnd(parcel, validatedParcelable);
        return new AuthAccountRequest(version, account, sessionId, signInAccount);
    }

    @Override
    public final Object[] newArray(int size) {
        // Lets the Parcelable framework allocate typed arrays.
        return new AuthAccountRequest[size];
    }
}
