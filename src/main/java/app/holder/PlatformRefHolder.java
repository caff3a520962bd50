/*
 * Keeps the platform token provider once the deferred dependency resolves; before that the
 * reference holds null.
 */
package app.holder;

import java.util.concurrent.atomic.AtomicReference;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import app.platform.PlatformTokenProvider;

public class PlatformRefHolder {
    private final AtomicReference<PlatformTokenProvider> ref = new AtomicReference<>();

    public PlatformRefHolder(Deferred<PlatformTokenProvider> deferred) {
        deferred.whenAvailable(result ->
                setProvider(result));
    }

    private void setProvider(Provider provider) {
        // Called from the deferred callback; the atomic set makes the provider visible to other
        // threads.
        ref.set((PlatformTokenProvider) provider.get());
    }
}
