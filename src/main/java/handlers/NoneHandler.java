/*
 * Memberless Handler implementation with no shared instance; callers construct it directly.
 */
package handlers;

public final class NoneHandler implements Handler {
}
