package announcement3

import announcement.AnnouncementList
import app.announcement3.AnnounceNewNotifCodeResponse
import io.reactivex.h_2
import io.reactivex.z_2
import app.result.Resource

interface AnnouncementApi {
    /**
     * The only member that wraps its list in Resource, carrying a status alongside the data.
     */
    fun observeAnnouncements(): h_2<Resource<List<AnnouncementList>>>
    fun getAnnouncementConfig(): z_2<AnnounceNewNotifCodeResponse>
    fun getAnnouncement(announcementId: Long): z_2<AnnouncementList>
    fun getAnnouncements(): z_2<List<AnnouncementList>>
    fun getAnnouncementDetail(announcementId: Long): z_2<AnnouncementList>
}
