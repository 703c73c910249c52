/*
 * Gson maps one entry of an announcement list onto this record. It matches the detail response
 * except that it carries a read flag from "is_read" in place of an update timestamp.
 */
package app.announcement3

import com.google.gson.annotations.SerializedName

/**
 * If "is_read" is missing, isRead is left false.
 */
data class AnnouncementListResponse(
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
    @SerializedName("is_read")
    val isRead: Boolean
)
