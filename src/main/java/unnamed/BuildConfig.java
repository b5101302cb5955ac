package unnamed;

/**
 * 构建配置类
 * Build configuration
 */
public final class BuildConfig {
    /**
     * DEBUG is a compile-time constant, so code guarded by it is compiled out. ENABLED is boxed
     * and is not.
     */
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.sx.ime";
    public static final String BUILD_TYPE = "release";
    public static final Boolean ENABLED = true;
}
