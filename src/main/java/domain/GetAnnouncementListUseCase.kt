package domain

import announcement.AnnouncementList
import announcement3.AnnouncementRepository
import app.result.Resource
import io.reactivex.Single

/**
 * The courier's announcements from the server; the repository keeps a local copy of each list.
 */
class GetAnnouncementListUseCase(private val repository: AnnouncementRepository) {
    fun observe(): Single<Resource<List<AnnouncementList>>> = repository.getAnnouncements().firstOrError()
}
