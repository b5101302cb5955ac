package com.sx.aikeyboard.ui.payment.membership;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Same key string as the BindsModule variant; both must stay equal to the class's fully qualified
 * name so the two maps match.
 */
@DaggerGenerated
@IdentifierNameString
public final class MembershipPurchaseViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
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
