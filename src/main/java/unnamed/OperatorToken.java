/*
 * Token that carries a required operator and passes type code 2 to its base class.
 */
package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class OperatorToken extends FeatureType {
    public static final int STABILITY_BITS = 0;

    @JvmField
    @NotNull
    public final Operator operator;

    public OperatorToken(@Nullable Operator operator) {
        super((short) 2);
        // A null operator throws IllegalArgumentException, so once a token is constructed its
        // public operator field is never null.
        if (operator == null) {
            throw new IllegalArgumentException("Operator is unknown for token.");
        }
        this.operator = operator;
    }
}
