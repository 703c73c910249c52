/*
 * Carries the text and translation targets of a scheduled user message for Gson serialization,
 * alongside whatever PackageItemMapper provides.
 */
package app.channel.query

import com.sendbird.android.shadow.com.google.gson.annotations.SerializedName

class ScheduledUserMessageCreateParams : PackageItemMapper() {
    @SerializedName("message")
    var message: String? = null
        /**
         * There is no public setter, so only this class can assign it.
         */
        private set

    @SerializedName("translationTargetLanguages")
    var translationTargetLanguages: List<String>? = null
        private set

    override fun toString(): String {
        return "ScheduledUserMessageCreateParams(message='$message', translationTargetLanguages=$translationTargetLanguages) ${super.toString()}"
    }
}
