/*
 * Holds the token provider once the deferred dependency resolves; until then the reference stays
 * null.
 */
package app.holder;

import java.util.concurrent.atomic.AtomicReference;

import app.client.TokenProvider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public class ClientRefHolder {
    private final AtomicReference<TokenProvider> ref = new AtomicReference<>();

    public ClientRefHolder(Deferred<TokenProvider> deferred) {
        deferred.whenAvailable(result ->
                setProvider(result));
    }

    private void setProvider(Provider provider) {
        // Runs from the deferred callback; the atomic set publishes the provider to other threads.
        ref.set((TokenProvider) provider.get());
    }
}
