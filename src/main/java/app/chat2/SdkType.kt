package app.chat2

/** The parts of the engine's user agent: the core SDK and the kits built on it, each with its version. */
enum class SdkType(private val prefix: String) {
    Core("c"),
    UiKit("u");

    /** The part as the user agent writes it, e.g. "c4.0.5". */
    fun getValue(version: String): String = prefix + version
}
