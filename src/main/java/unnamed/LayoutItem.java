package unnamed;

/**
 * A child of an ItemLayoutConfig.
 */
public interface LayoutItem {
}
