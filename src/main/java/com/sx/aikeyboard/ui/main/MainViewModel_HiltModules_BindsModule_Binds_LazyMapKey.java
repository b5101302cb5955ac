/*
 * Holds MainViewModel's class name as the lazy map key for the binds module. The keepFieldType
 * field references the class so shrinking keeps it with the string.
 */
package com.sx.aikeyboard.ui.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static MainViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sx.aikeyboard.ui.main.MainViewModel";
}
