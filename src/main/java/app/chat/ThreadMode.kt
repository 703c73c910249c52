package app.chat

/**
 * Defines the thread mode on which listener methods will be called.
 */
enum class ThreadMode {

    /**
     * The callback will be called on the UI thread.
     */
    UI_THREAD,

    /**
     * The callback will be called on a new thread.
     */
    NEW_THREAD,

    /**
     * The callback will be called on an internal handler thread.
     */
    HANDLER
}
