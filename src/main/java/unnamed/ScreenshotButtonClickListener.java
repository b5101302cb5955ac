/*
 * Sends every click to the owning ScreenshotAnalyseDetailPanel's onDelClick, passing the clicked
 * view along unchanged.
 */
package unnamed;

import android.view.View;

// Java lambda forwarder for ScreenshotButtonClickListener
public final class ScreenshotButtonClickListener implements View.OnClickListener {
    public final ScreenshotAnalyseDetailPanel owner;
    public ScreenshotButtonClickListener(ScreenshotAnalyseDetailPanel owner) { this.owner = owner; }
    @Override public final void onClick(View v) { owner.onDelClick(v); }
}
