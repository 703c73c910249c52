/*
 * Serves announcements from the remote API and from the local history store. The list fetch maps
 * the response and overwrites the stored list with the result. It then wraps that list as a
 * success resource, so later local reads, of the whole list or by id, see the latest fetched list.
 * Detail and unread config come straight from the API.
 */
package announcement.repository

import announcement.AnnouncementList
import app.announcement.AnnouncementApi
import announcement3.AnnouncementRepository
import app.announcement2.HistoryStore
import app.announcement3.AnnounceNewNotifCodeResponse
import app.announcement3.AnnouncementListResponse
import app.mapper.AnnouncementDetailMapper
import app.mapper.AnnouncementListMapper
import app.result.Resource
import app.result.ResourceStatus
import io.reactivex.Flowable
import io.reactivex.Single

class AnnouncementRepositoryImpl(
    private val api: AnnouncementApi,
    private val announcementListDao: HistoryStore
) : AnnouncementRepository {

    override fun getAnnouncements(): Flowable<Resource<List<AnnouncementList>>> {
        return api.getAnnouncements()
            .flatMap { mapListToSingle(it.data) }
            .doOnSuccess { announcementListDao.replaceAll(it) }
            .doOnError { announcementListDao.loadAll() }
            .map { Resource(ResourceStatus.SUCCESS, it) }
            .toFlowable()
    }

    /**
     * Wraps the synchronous mapper result so it can be chained with flatMap.
     */
    private fun mapListToSingle(list: List<AnnouncementListResponse>): Single<List<AnnouncementList>> {
        return Single.just(AnnouncementListMapper.apply(list))
    }

    override fun getAnnouncementDetail(announcementId: Long): Single<AnnouncementList> {
        // Detail is read from the API only and is never written to the store.
        return api.getAnnouncementDetail(announcementId).map(AnnouncementDetailMapper::apply)
    }

    override fun getAnnouncement(announcementId: Long): Single<AnnouncementList> {
        return announcementListDao.findById(announcementId)
    }

    override fun getAnnouncementConfig(): Single<AnnounceNewNotifCodeResponse> {
        return api.getUnreadAnnouncements()
    }

    override fun getAnnouncementsFromLocal(): Single<List<AnnouncementList>> {
        return announcementListDao.loadAll()
    }

}
