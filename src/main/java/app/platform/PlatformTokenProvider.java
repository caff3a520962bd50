package app.platform;

/**
 * The platform's token provider, as PlatformRefHolder receives it from a Firebase Deferred. The
 * holder only keeps the reference, so the type has no members yet.
 */
public interface PlatformTokenProvider {
}
