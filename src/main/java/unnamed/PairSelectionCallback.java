/*
 * Forwards a one-argument Kotlin function call to AiBetterMainView.onPairSelected with the stored
 * owner, casting the argument to kotlin Pair.
 */
package unnamed;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

// Java lambda forwarder for PairSelectionCallback
public final class PairSelectionCallback implements Function1 {
    public final AiBetterMainView owner;
    public PairSelectionCallback(AiBetterMainView owner) { this.owner = owner; }
    @Override public final Object invoke(Object p1) { return AiBetterMainView.onPairSelected(owner, (Pair) p1); }
}
