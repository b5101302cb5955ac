package device;

import java.util.Locale;
import java.util.TimeZone;

public final class LocaleInfo {
   public String getLanguage2() {
      String language = Locale.getDefault().getLanguage();
      return language;
   }

   public String getCountry2() {
      String country = Locale.getDefault().getCountry();
      return country;
   }

   public String getTimeZoneName() {
      // Long display name in the default locale, not the zone ID, so it changes with the device
      // language.
      String timeZoneName = TimeZone.getDefault().getDisplayName();
      return timeZoneName;
   }
}
