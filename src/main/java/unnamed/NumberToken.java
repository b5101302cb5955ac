/*
 * Token with no fields; it only passes the fixed type code 4 to its base class.
 */
package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class NumberToken extends FeatureType {
    public static final int STABILITY_BITS = 0;

    public NumberToken() {
        super((short) 4);
    }
}
