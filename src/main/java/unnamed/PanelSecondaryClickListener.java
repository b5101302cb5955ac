/*
 * Routes every click to AiBetterMainView.onSecondaryClick, passing the stored owner together with
 * the clicked view.
 */
package unnamed;

import android.view.View;

// Java lambda forwarder for PanelSecondaryClickListener
public final class PanelSecondaryClickListener implements View.OnClickListener {
    public final AiBetterMainView owner;
    public PanelSecondaryClickListener(AiBetterMainView owner) { this.owner = owner; }
    @Override public final void onClick(View v) { AiBetterMainView.onSecondaryClick(owner, v); }
}
