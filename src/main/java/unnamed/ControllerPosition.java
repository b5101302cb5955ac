/*
 * Pairs a popup controller with an int position; hide() forwards to the controller's dismiss(), so
 * the controller must be non-null.
 */
package unnamed;

public class ControllerPosition {
    public final PopupController controller;
    public final int position;
    public ControllerPosition(PopupController controller, int position){
        this.controller = controller;
        this.position = position;
    }

    public void hide(){
        controller.dismiss();
    }

    public int getPosition() {
        return position;
    }
}
