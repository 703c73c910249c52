/*
 * Models a call's outcome either as Success holding a value or as Failure holding a
 * SendbirdException plus a flag for a fallback-API origin. Both classes define equality and
 * hashing over their contents, so two responses holding equal contents compare equal.
 */
package app.common.util

import com.sendbird.android.exception.SendbirdException

sealed class Response<out A> {
    class Success<A>(val value: A) : Response<A>() {
        override fun toString() = "Response.Success(value: $value)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success<*>) return false
            if (value != other.value) return false
            return true
        }

        override fun hashCode(): Int {
            // A null value hashes to 0, which is consistent with two null-valued Successes being
            // equal.
            return value?.hashCode() ?: 0
        }
    }

    class Failure(
        val exception: SendbirdException, val fromFallbackApi: Boolean = false
    ) : Response<Nothing>() {
        override fun toString() = "Response.Failure(e: $exception, fromFallbackApi: $fromFallbackApi)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure) return false
            if (exception != other.exception) return false
            if (fromFallbackApi != other.fromFallbackApi) return false
            return true
        }

        override fun hashCode(): Int {
            var result = exception.hashCode()
            // The flag is added as 1 or 0 after multiplying by 31.
            result = 31 * result + (if (fromFallbackApi) 1 else 0)
            return result
        }
    }
}
