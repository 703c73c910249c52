/*
 * Immutable value pairing a user id with a nickname; equality compares both fields.
 */
package session

data class SendbirdSession(
    val userId: String,
    val userNickname: String
)
