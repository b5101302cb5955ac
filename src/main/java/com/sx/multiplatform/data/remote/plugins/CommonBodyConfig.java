/*
 * Holds no configuration fields; only the Compose stability marker is present.
 */
package com.sx.multiplatform.data.remote.plugins;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class CommonBodyConfig {
    public static final int $stable = 0;
}
