package app.announcement

import api.common.DataListResponse
import app.announcement3.AnnounceNewNotifCodeResponse
import app.announcement3.AnnouncementDetailResponse
import app.announcement3.AnnouncementListResponse
import io.reactivex.z_2
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Paths are relative, so they resolve against the base URL of the Retrofit instance creating this.
 */
interface AnnouncementApi {
    @GET("account/announcement")
    fun getAnnouncements(): z_2<DataListResponse<AnnouncementListResponse>>

    /**
     * Returns a single response, not a list like getAnnouncements.
     */
    @GET("account/announcement/unread")
    fun getUnreadAnnouncements(): z_2<AnnounceNewNotifCodeResponse>

    @GET("account/announcement/{announcementId}")
    fun getAnnouncementDetail(
        @Path("announcementId") announcementId: Long,
    ): z_2<AnnouncementDetailResponse>
}
