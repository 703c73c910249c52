package app.net

/**
 * Request profiles for the HTTP clients.
 *
 * DEFAULT profile is for most APIs requiring default behaviors.
 * LONG profile uses longer connect and read timeouts.
 */
enum class RequestProfile(internal val value: String) {
    DEFAULT("default"),
    LONG("long"),
    /**
     * Served by a client with HttpClient defaults and no decompression interceptor.
     */
    BACK_SYNC("back_sync")
}
