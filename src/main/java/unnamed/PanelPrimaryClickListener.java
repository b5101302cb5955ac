/*
 * Routes every click to AiBetterMainView.onPrimaryClick, passing the stored owner together with
 * the clicked view.
 */
package unnamed;

import android.view.View;

// Java lambda forwarder for PanelPrimaryClickListener
public final class PanelPrimaryClickListener implements View.OnClickListener {
    public final AiBetterMainView owner;
    public PanelPrimaryClickListener(AiBetterMainView owner) { this.owner = owner; }
    @Override public final void onClick(View v) { AiBetterMainView.onPrimaryClick(owner, v); }
}
