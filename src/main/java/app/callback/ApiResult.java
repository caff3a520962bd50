package app.callback;

/**
 * A finished API call's result, as ResultListener receives it. Its only user takes it whole, so
 * the type has no members yet.
 */
public interface ApiResult<T> {
}
