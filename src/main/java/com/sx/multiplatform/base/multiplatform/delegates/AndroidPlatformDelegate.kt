/*
 * Holds global delegate references, and each one must be assigned before it is first read.
 */
package com.sx.multiplatform.base.multiplatform.delegates

object AndroidPlatformDelegate {
   /**
    * Reading any of these before assignment throws UninitializedPropertyAccessException.
    */
   lateinit var appDelegate: IAppDelegate
   lateinit var toastDelegate: IToastDelegate
   lateinit var devicesDelegate: IDevicesDelegate
   lateinit var networksDelegate: INetworksDelegate
}
