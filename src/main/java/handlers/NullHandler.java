/*
 * Memberless Handler implementation reached through one shared static INSTANCE field.
 */
package handlers;

import org.jetbrains.annotations.NotNull;

public final class NullHandler implements Handler {
   @NotNull
   public static final NullHandler INSTANCE = new NullHandler();
}
