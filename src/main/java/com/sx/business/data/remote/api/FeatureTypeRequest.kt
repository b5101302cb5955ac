/*
 * Request carrying a single required feature type string, built on AbstractTypeRequest.
 */
package com.sx.business.data.remote.api

import com.sx.business.data.model.AbstractTypeRequest

data class FeatureTypeRequest(
    val featureType: String,
) : AbstractTypeRequest()
