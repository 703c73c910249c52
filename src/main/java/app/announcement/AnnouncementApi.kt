/*
 * Retrofit interface for the account announcement endpoints; each call returns an RxJava Single
 * that emits one parsed response or an error.
 */
package app.announcement

import api.common.DataListResponse
import app.announcement3.AnnounceNewNotifCodeResponse
import app.announcement3.AnnouncementDetailResponse
import app.announcement3.AnnouncementListResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface AnnouncementApi {
    @GET("account/announcement")
    fun getAnnouncements(): Single<DataListResponse<AnnouncementListResponse>>

    @GET("account/announcement/unread")
    fun getUnreadAnnouncements(): Single<AnnounceNewNotifCodeResponse>

    /**
     * The announcementId fills the path segment, so 42 requests account/announcement/42.
     */
    @GET("account/announcement/{announcementId}")
    fun getAnnouncementDetail(
        @Path("announcementId") announcementId: Long,
    ): Single<AnnouncementDetailResponse>
}
