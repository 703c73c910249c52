package app.channel.query

import dl.c_2

class ScheduledUserMessageCreateParams : PackageItemMapper() {
    @c_2("message")
    var message: String? = null
        private set

    @c_2("translationTargetLanguages")
    var translationTargetLanguages: List<String>? = null
        private set

    /**
     * Appends the parent's string so inherited fields follow this class's own.
     */
    override fun toString(): String {
        return "ScheduledUserMessageCreateParams(message='$message', translationTargetLanguages=$translationTargetLanguages) ${super.toString()}"
    }
}
