/*
 * Carries an account, a session id and an optional Google sign-in account as a SafeParcelable.
 * writeToParcel stores them as numbered fields 1 to 4, and AuthAccountRequestCreator reads them
 * back by the same ids.
 */
package app.signin.parcel;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AuthAccountRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AuthAccountRequest> CREATOR = new AuthAccountRequestCreator();

    /**
     * Objects made through the public constructor get version 2; the package-private one keeps
     * whatever version the creator read.
     */
    final int version;

    private final Account account;

    @Nullable
    private final GoogleSignInAccount signInAccount;

    private final int sessionId;

    AuthAccountRequest(int version, Account account, int sessionId, @Nullable GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header offset is kept so finishObjectHeader can record the total length once all
        // fields are written.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        SafeParcelWriter.writeParcelable(parcel, 2, this.account, flags, false);
        SafeParcelWriter.writeInt(parcel, 3, this.sessionId);
        // With false, a null signInAccount writes nothing, and the creator then leaves it null.
        SafeParcelWriter.writeParcelable(parcel, 4, signInAccount, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    public AuthAccountRequest(Account account, int sessionId, @Nullable GoogleSignInAccount signInAccount) {
        this(2, account, sessionId, signInAccount);
    }
}
