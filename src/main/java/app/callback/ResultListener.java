/*
 * A single-method callback that is handed a non-null ApiResult of any type.
 */
package app.callback;

import androidx.annotation.NonNull;

public interface ResultListener {
    void onResult(@NonNull ApiResult<?> apiResult);
}
