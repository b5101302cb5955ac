/*
 * Shares a fixed two-entry keyword list and a mutable string map across the process through static
 * members.
 */
package device;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public abstract class DeviceKeywords {
  private static final List<String> hardwareKeywords;
  /**
   * Replaceable through setCache with no null check or locking; LinkedHashMap keeps insertion
   * order.
   */
  private static Map<String, String> cache;

  public static final List<String> getHardwareKeywords() {
    return hardwareKeywords;
  }

  public static final Map<String, String> getCache() {
    return cache;
  }

  public static final void setCache(Map<String, String> cache) {
    DeviceKeywords.cache = cache;
  }

  static {
    hardwareKeywords = CollectionsKt.listOf(new String[]{"Processor", "Hardware"});
    cache = new LinkedHashMap<>();
  }
}
