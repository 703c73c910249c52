/*
 * Defines the contract for turning a raw socket payload into a command object, or null when
 * nothing is produced.
 */
package chat

import app.command.BaseError

interface CommandParser {

    fun parse(payload: String): BaseError?

}
