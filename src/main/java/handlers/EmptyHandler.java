/*
 * Memberless Handler implementation reached through one shared static INSTANCE.
 */
package handlers;

import org.jetbrains.annotations.NotNull;

public final class EmptyHandler implements Handler {
   @NotNull
   public static final EmptyHandler INSTANCE = new EmptyHandler();
}
