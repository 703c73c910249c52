package app.chat2

/** Whether the app is in the foreground or in the background. */
enum class ProcessState {
    FOREGROUND,
    BACKGROUND
}
