package device;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt__CollectionsKt;

public abstract class DeviceKeywords {
  /**
   * Fixed two-item list, "Processor" then "Hardware", built once at class load.
   */
  private static final List hardwareKeywords;
  /**
   * The default LinkedHashMap keeps insertion order, but setCache can replace it with any map.
   */
  private static Map cache;

  public static final List getHardwareKeywords() {
    return hardwareKeywords;
  }

  public static final Map getCache() {
    return cache;
  }

  public static final void setCache(Map cache) {
    DeviceKeywords.cache = cache;
  }

  static {
    hardwareKeywords = CollectionsKt__CollectionsKt.Q(new String[]{"Processor", "Hardware"});
    cache = new LinkedHashMap<>();
  }
}
