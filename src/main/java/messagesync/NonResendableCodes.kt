package messagesync

/** Error codes after which the auto-resender treats the message's channel as deleted. */
internal val nonResendableErrorCodes = setOf(
    900020,
    900500,
)
