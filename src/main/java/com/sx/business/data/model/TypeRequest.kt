/*
 * Provides a concrete subclass of AbstractTypeRequest that kotlinx.serialization can serialize,
 * adding no members.
 */
package com.sx.business.data.model

import kotlinx.serialization.Serializable

@Serializable
class TypeRequest : AbstractTypeRequest()
