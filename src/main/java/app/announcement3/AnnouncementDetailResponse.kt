/*
 * Gson maps a JSON object with snake_case keys onto this immutable record for a single
 * announcement. Every timestamp and the image location are kept as raw strings and are not parsed
 * here.
 */
package app.announcement3

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields reflectively, so a missing key can still leave a non-null String
 * property null at runtime.
 */
data class AnnouncementDetailResponse(
    @SerializedName("announcement_id")
    val announcementId: Long,
    @SerializedName("announcement_title")
    val announcementTitle: String,
    @SerializedName("announcement_body")
    val announcementBody: String,
    @SerializedName("announcement_type")
    val announcementType: String,
    @SerializedName("start_at")
    val startAt: String,
    @SerializedName("end_at")
    val endAt: String,
    @SerializedName("image_url")
    val imageUrl: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("update_at")
    val updateAt: String
)
