/*
 * Exposes a single shared int constant, 360, named as a default height.
 */
package unnamed;

public final class KeyboardLayoutConstants {
    public static final int DEFAULT_HEIGHT = 360;
}
