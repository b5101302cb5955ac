/*
 * Returns true as soon as any of three class names loads through the system class loader.
 */
package device;

public final class XposedDetector {
   public boolean hasXposed() {
      String[] classNames = {"de.robv.android.xposed.XposedBridge", "de.robv.android.xposed.IXposedHookLoadPackage",
              "de.robv.android.xposed.DexposedBridge"};

      for (String className : classNames) {
         try {
            // Passing true runs the found class's static initializer; only Exception subclasses
            // are caught, so an Error still propagates.
            Class.forName(className, true, ClassLoader.getSystemClassLoader());
            return true;
         } catch (Exception e) {
            // class not present, try the next one
         }
      }

      return false;
   }
}
