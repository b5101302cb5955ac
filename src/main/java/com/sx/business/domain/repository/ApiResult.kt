/*
 * Success holds typed data and Failure an error message; Failure's Nothing type lets it stand for
 * any ApiResult<T>.
 */
package com.sx.business.domain.repository

sealed class ApiResult<out T> {
    data class Success<T>(val data: T) : ApiResult<T>()
    data class Failure(val error: String) : ApiResult<Nothing>()
}
