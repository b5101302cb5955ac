/*
 * Entry point installed in the activity component; Hilt_MembershipPurchaseActivity casts its
 * component to this type and calls it once per activity to inject its members.
 */
package com.sx.aikeyboard.ui.payment.membership;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MembershipPurchaseActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface MembershipPurchaseActivity_GeneratedInjector {
  void injectMembershipPurchaseActivity(MembershipPurchaseActivity membershipPurchaseActivity);
}
