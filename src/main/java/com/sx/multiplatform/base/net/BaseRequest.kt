/*
 * Serializable abstract base that request payload classes can extend.
 */
package com.sx.multiplatform.base.net

import kotlinx.serialization.Serializable

@Serializable
abstract class BaseRequest
