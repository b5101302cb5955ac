/*
 * Stateless adapter that casts its argument to PreferenceCategory and returns whatever
 * PreferenceCategoryHelper.mapCategory returns for it.
 */
package unnamed;

import androidx.preference.PreferenceCategory;

import kotlin.jvm.functions.Function1;

// Java lambda forwarder for PreferenceCategoryMapper
public final class PreferenceCategoryMapper implements Function1 {
    @Override public final Object invoke(Object p1) { return unnamed.PreferenceCategoryHelper.mapCategory((PreferenceCategory) p1); }
}
