/*
 * Tags a request outcome: success carrying data, error carrying a message and optional data, or
 * loading with neither.
 */
package de.elletec.wetter.data.net

sealed class NetworkResult<T> (
  val data: T? = null,
  val message: String? = null
) {
  class Success<T>(data: T) : NetworkResult<T>(data)
  class Error<T>(message: String, data: T? = null) : NetworkResult<T>(data, message)
  class Loading<T> : NetworkResult<T>()
}
