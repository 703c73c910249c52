package chat

/**
 * What the engine broadcasts to its event listeners: a command received from the server, or an
 * event of its own (session and connection changes).
 */
interface Command
