/*
 * Reads the default language, country and time-zone name on each call, so later default changes
 * show up.
 */
package device;

import java.util.Locale;
import java.util.TimeZone;

public final class LocaleInfo {
   public String getLanguage() {
      return Locale.getDefault().getLanguage();
   }

   public String getCountry() {
      return Locale.getDefault().getCountry();
   }

   public String getTimeZoneName() {
      // Display name uses the default locale's long form, not the zone ID.
      return TimeZone.getDefault().getDisplayName();
   }
}
