/*
 * Callback that reports an action code applied at a controller position.
 */
package unnamed;

public interface ItemActionListener {
    void onItemAction(ControllerPosition controllerPos, int action);
}
