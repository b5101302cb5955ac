/*
 * Holds MainViewModel's class name as the lazy map key for the key module. The keepFieldType field
 * keeps the referenced class through shrinking.
 */
package com.sx.aikeyboard.ui.main;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static MainViewModel keepFieldType;

  public static String lazyClassKeyName = "com.sx.aikeyboard.ui.main.MainViewModel";
}
