/*
 * Adapts a one-argument Kotlin function to AiBetterMainView.onCategorySelected, passing the stored
 * owner and the argument cast to Category, so any other argument type throws ClassCastException.
 */
package unnamed;

import com.sx.business.domain.model.ai.Category;

import kotlin.jvm.functions.Function1;

// Java lambda forwarder for CategorySelectionCallback
public final class CategorySelectionCallback implements Function1 {
    public final AiBetterMainView owner;
    public CategorySelectionCallback(AiBetterMainView owner) { this.owner = owner; }
    @Override public final Object invoke(Object p1) { return AiBetterMainView.onCategorySelected(owner, (Category) p1); }
}
