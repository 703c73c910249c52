/*
 * Extends ThrowingRequest with a getToken2 function, in addition to the inherited token property.
 */
package chat

internal interface TokenRequest : ThrowingRequest {
    fun getToken2(): String
}
