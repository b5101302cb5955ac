/*
 * Holds the view binding rather than a panel instance, and on each click passes that binding and
 * the clicked view to the static ScreenshotAnalyseDetailPanel.onRefreshClick.
 */
package unnamed;

import android.view.View;

import com.sx.ime.databinding.ViewAiScreenshotAnalyseDetailBinding;

// Java lambda forwarder for ScreenshotDetailClickListener
public final class ScreenshotDetailClickListener implements View.OnClickListener {
    public final ViewAiScreenshotAnalyseDetailBinding binding;
    public ScreenshotDetailClickListener(ViewAiScreenshotAnalyseDetailBinding binding) { this.binding = binding; }
    @Override public final void onClick(View v) { ScreenshotAnalyseDetailPanel.onRefreshClick(binding, v); }
}
