/*
 * Callback that receives a new integer value.
 */
package unnamed;

public interface ValueListener {
    void onValueChanged(int value);
}
