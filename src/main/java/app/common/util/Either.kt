/*
 * Either holds one of two values: Left carries an A and Right carries a B. getLeft and getRight
 * try a safe cast to their own case and give null for the other case, and also for a Left or Right
 * that holds null. Both cases compare and hash by their value alone, so Left(1) equals Left(1) but
 * never Right(1).
 */
package app.common.util

sealed class Either<out A, out B> {
    fun getLeft(): A? = (this as? Left<A>)?.value
    fun getRight(): B? = (this as? Right<B>)?.value

    class Left<out A> internal constructor(val value: A) : Either<A, Nothing>() {
        /**
         * Builds a new Left with the given value and leaves the receiver unchanged;
         * Right.withValue does the same for Right.
         */
        fun withValue(value: @UnsafeVariance A): Left<A> = Left(value)

        override fun toString(): String {
            return "Either.Left(value: $value)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Left<*>) return false
            if (value != other.value) return false
            return true
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }
    }

    class Right<out B> internal constructor(val value: B) : Either<Nothing, B>() {
        fun withValue(value: @UnsafeVariance B): Right<B> = Right(value)

        override fun toString(): String {
            return "Either.Right(value: $value)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Right<*>) return false
            if (value != other.value) return false
            return true
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }
    }
}
