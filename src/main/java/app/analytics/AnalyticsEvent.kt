package app.analytics

/**
 * An event the app records. The event classes name the event and give its parameters under
 * several member names; each class overrides one of each, the others lead to it, and the
 * parameters default to none. Parameters without a value are left out.
 */
interface AnalyticsEvent {

    fun getEventName(): String = name()

    fun name(): String = name

    val name: String
        get() = eventName()

    fun eventName(): String = throw IllegalStateException("${javaClass.simpleName} names no event")

    fun getParams(): Map<String, Any> = parameters()

    fun parameters(): Map<String, Any> = properties()

    fun properties(): Map<String, Any> = payload()

    fun payload(): Map<String, Any> = toParams()

    @Suppress("UNCHECKED_CAST")
    fun toParams(): Map<String, Any> = getParameters().filterValues { it != null } as Map<String, Any>

    fun getParameters(): Map<String, Any?> = toMap()

    fun toMap(): Map<String, Any?> = getAttributes()

    fun getAttributes(): Map<String, Any?> = emptyMap()

    /** A yes/no parameter is sent as "Yes" or "No". */
    fun formatBoolean(value: Boolean): String = if (value) "Yes" else "No"

    fun Boolean.formatHaveSyncData(): String = formatBoolean(this)
}
