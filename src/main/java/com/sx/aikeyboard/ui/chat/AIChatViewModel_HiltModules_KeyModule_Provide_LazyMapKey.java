/*
 * Holds the class-name key for the KeyModule key-set entry, paired with a typed field that keeps
 * AIChatViewModel referenced.
 */
package com.sx.aikeyboard.ui.chat;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class AIChatViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings("deprecation")
  @KeepFieldType
  static AIChatViewModel keepFieldType;

  /**
   * Must equal AIChatViewModel's fully qualified name and the BindsModule key, so that both map
   * entries refer to the same class.
   */
  public static String lazyClassKeyName = "com.sx.aikeyboard.ui.chat.AIChatViewModel";
}
