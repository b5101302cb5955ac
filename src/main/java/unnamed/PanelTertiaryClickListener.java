/*
 * Routes every click to AiBetterMainView.onTertiaryClick, passing the stored owner together with
 * the clicked view.
 */
package unnamed;

import android.view.View;

// Java lambda forwarder for PanelTertiaryClickListener
public final class PanelTertiaryClickListener implements View.OnClickListener {
    public final AiBetterMainView owner;
    public PanelTertiaryClickListener(AiBetterMainView owner) { this.owner = owner; }
    @Override public final void onClick(View v) { AiBetterMainView.onTertiaryClick(owner, v); }
}
