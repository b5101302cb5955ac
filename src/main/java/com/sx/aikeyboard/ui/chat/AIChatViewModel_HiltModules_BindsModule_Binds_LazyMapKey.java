/*
 * Holds the class-name key for the BindsModule map entry, so the entry can be keyed without
 * loading AIChatViewModel; the typed field keeps that class referenced.
 */
package com.sx.aikeyboard.ui.chat;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class AIChatViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("deprecation")
  @KeepFieldType
  static AIChatViewModel keepFieldType;

  /**
   * Must match the fully qualified name of AIChatViewModel, or the lazy key will not line up with
   * the class.
   */
  public static String lazyClassKeyName = "com.sx.aikeyboard.ui.chat.AIChatViewModel";
}
