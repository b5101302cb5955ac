package unnamed;

/**
 * A popup that ControllerPosition can close.
 */
public interface PopupController {
    void dismiss();
}
