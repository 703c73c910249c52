/*
 * Declares announcement data access: the full list comes as a Flowable of Resource wrappers that
 * can emit more than once, while config, single items, local copies and details each come as a
 * one-shot Single.
 */
package announcement3

import announcement.AnnouncementList
import app.announcement3.AnnounceNewNotifCodeResponse
import io.reactivex.Flowable
import io.reactivex.Single
import app.result.Resource

interface AnnouncementRepository {
    fun getAnnouncements(): Flowable<Resource<List<AnnouncementList>>>
    fun getAnnouncementConfig(): Single<AnnounceNewNotifCodeResponse>
    fun getAnnouncement(announcementId: Long): Single<AnnouncementList>
    fun getAnnouncementsFromLocal(): Single<List<AnnouncementList>>
    fun getAnnouncementDetail(announcementId: Long): Single<AnnouncementList>
}
