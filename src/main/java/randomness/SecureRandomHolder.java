/*
 * Holds one process-wide SecureRandom behind a singleton accessor.
 */
package randomness;

import java.security.SecureRandom;

import org.jetbrains.annotations.NotNull;

public final class SecureRandomHolder {
   @NotNull
   private static final SecureRandom instance = new SecureRandom();
   @NotNull
   public static final SecureRandomHolder INSTANCE = new SecureRandomHolder();

   @NotNull
   public final SecureRandom getInstance() {
      // Returns the same generator on every call; it is built once during class initialisation.
      return instance;
   }
}
