/*
 * Pairs a nullable value with a flag marking whether it came remotely.
 */
package com.sx.business.domain.model.config

data class AppRemoteResultWrap<T>(
    val data: T?,
    val isFromRemote: Boolean
)
