/*
 * Pairs a nullable payload with a flag marking whether it came remotely.
 */
package com.sx.multiplatform.domain.model

data class RemoteResultWrap<out T>(val data: T?, val isFromRemote: Boolean)
