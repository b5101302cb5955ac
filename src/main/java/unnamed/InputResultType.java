package unnamed;

/**
 * The kind of a result handed to InputCallback.onResultReceived.
 */
public interface InputResultType {
}
