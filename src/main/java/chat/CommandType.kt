/*
 * Lists the socket command kinds with the four-character codes that prefix each payload, and marks
 * which kinds expect an acknowledgement.
 */
package chat

/**
 * Every code is exactly four characters, matching the fixed-width prefix that DefaultCommandParser
 * cuts off.
 */
enum class CommandType(val command: String) {
    LOGIN("LOGI"),
    USER_MESSAGE("MESG"),
    FILE_MESSAGE("FILE"),
    ADMIN_MESSAGE("ADMM"),
    BROADCAST_MESSAGE("BRDM"),
    MEMBER_COUNT("MCNT"),
    UPDATE_USER_MESSAGE("MEDI"),
    UPDATE_FILE_MESSAGE("FEDI"),
    UPDATE_ADMIN_MESSAGE("AEDI"),
    DELETE_MESSAGE("DELM"),
    UPDATE_POLL("PEDI"),
    VOTE_POLL("VOTE"),
    DELIVERY("DLVR"),
    READ("READ"),
    REACTION("MRCT"),
    THREADS("MTHD"),
    USER_EVENT("USEV"),
    SYSTEM_EVENT("SYEV"),
    ERROR("EROR"),
    ENTER_CHANNEL("ENTR"),
    EXIT_CHANNEL("EXIT"),
    MESSAGE_ACK("MACK"),
    TYPING_START("TPST"),
    TYPING_END("TPEN"),
    PING("PING"),
    PONG("PONG"),
    SESSION_EXPIRED("EXPR"),
    UNRD("UNRD");

    val isAckRequired: Boolean
        get() = when (this) {
            // Eight kinds require an acknowledgement: login, user and file messages and their
            // updates, entering and exiting a channel, and read.
            LOGIN, USER_MESSAGE, FILE_MESSAGE,
            UPDATE_USER_MESSAGE, UPDATE_FILE_MESSAGE,
            ENTER_CHANNEL, EXIT_CHANNEL,
            READ -> true

            else -> false
        }
}
