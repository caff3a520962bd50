/*
 * A checked exception whose public constructor rejects a null or empty message; the protected
 * no-argument form is deprecated.
 */
package app.error;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

public class MessageException extends Exception {


    @Deprecated
    protected MessageException() {
    }

    public MessageException(@NonNull String message) {
        super(message);
        Preconditions.checkNotEmpty(message, "Detail message must not be empty");
    }
}
