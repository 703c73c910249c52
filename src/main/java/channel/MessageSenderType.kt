package channel

/**
 * Message type, with the value used for it.
 */
public enum class MessageSenderType(public val value: String) {
    /**
     * All messages.
     */
    ALL(""),

    /**
     * User messages.
     */
    USER("MESG"),

    /**
     * File messages.
     */
    FILE("FILE"),

    /**
     * Admin messages.
     */
    ADMIN("ADMM");

    /**
     * Empty companion, which lets extension functions be declared on the type.
     */
    public companion object
}
