package com.sx.aikeyboard.ui.payment.membership;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * The string must equal the class's fully qualified name. The field type keeps the class for R8,
 * which updates the string if it renames the class.
 */
@DaggerGenerated
@IdentifierNameString
public final class MembershipPurchaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Keeps the key class referenced so R8 retains it.
   */
  @KeepFieldType
  static MembershipPurchaseViewModel keepFieldType;

  /**
   * Expose key name as a field to ensure its kept under R8 obfuscation.
   */
  public static String lazyClassKeyName = "com.sx.aikeyboard.ui.payment.membership.MembershipPurchaseViewModel";
}
