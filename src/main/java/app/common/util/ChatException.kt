/*
 * Exception subtype that carries only a message, with no cause or error code.
 */
package app.common.util

class ChatException(message: String) : Exception(message)
