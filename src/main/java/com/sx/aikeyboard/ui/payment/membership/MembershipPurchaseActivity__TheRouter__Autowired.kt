/*
 * Fills the paymentMethod and productId string fields of MembershipPurchaseActivity from routing
 * parameters. autowiredInject does nothing unless it is given that activity. It asks every parser
 * in TheRouter.parserList for each field, and any non-null result overwrites the field, so a later
 * parser's value replaces an earlier one.
 */
package com.sx.aikeyboard.ui.payment.membership

import androidx.annotation.Keep
import com.therouter.TheRouter
import com.therouter.router.AutowiredItem

/**
 * Auto generate by KSP, do not modify this file.
 */
@Keep
object MembershipPurchaseActivity__TheRouter__Autowired {
    @JvmStatic
    fun autowiredInject(obj: Any): Unit {
        if (obj is MembershipPurchaseActivity) {
            for (parser in TheRouter.parserList) {
                // Each field has its own try block, so a parser that fails on paymentMethod is
                // still asked for productId. Exceptions are swallowed and printed only in debug
                // mode.
                try {
                    val value: String? = parser.parse("kotlin.String", obj, AutowiredItem("kotlin.String","paymentMethod",0,"","com.sx.aikeyboard.ui.payment.membership.MembershipPurchaseActivity","paymentMethod",false,"No desc."))
                    if (value != null) obj.paymentMethod = value
                } catch (e: Exception) {
                    if (TheRouter.isDebug) e.printStackTrace()
                }
                try {
                    val value: String? = parser.parse("kotlin.String", obj, AutowiredItem("kotlin.String","productId",0,"","com.sx.aikeyboard.ui.payment.membership.MembershipPurchaseActivity","productId",false,"No desc."))
                    if (value != null) obj.productId = value
                } catch (e: Exception) {
                    if (TheRouter.isDebug) e.printStackTrace()
                }
            }
        }
    }

    @JvmStatic
    val TAG: String = "Created by sampledev, and KSP Version is 1.3.0."

    @JvmStatic
    val THEROUTER_APT_VERSION: String = "1.3.0"
}
