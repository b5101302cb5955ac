/*
 * Produces a panel on each invoke by passing the stored Context to AiBetterMainView.createPanel,
 * keeping that context for the callback's whole lifetime.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

// Java lambda forwarder for PanelFactoryCallback
public final class PanelFactoryCallback implements Function0 {
    public final Context context;
    public PanelFactoryCallback(Context context) { this.context = context; }
    @Override public final Object invoke() { return AiBetterMainView.createPanel(context); }
}
