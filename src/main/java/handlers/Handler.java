package handlers;

/**
 * Common type of EmptyHandler, NoneHandler and NullHandler; it declares no members.
 */
public interface Handler {
}
