package app.client;

/**
 * A client's token provider, as ClientRefHolder receives it from a Firebase Deferred. The holder
 * only keeps the reference, so the type has no members yet.
 */
public interface TokenProvider {
}
