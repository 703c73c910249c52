package app.announcement

import announcement3.AnnouncementRepository
import app.announcement3.AnnounceNewNotifCodeResponse
import core.usecase.SingleUseCase
import io.reactivex.Single

/**
 * The number of unread announcements, as the server counts them (home's notification badge).
 */
class AnnounceNewNotifUseCase(
    private val announcementRepository: AnnouncementRepository
) : SingleUseCase<AnnounceNewNotifCodeResponse>() {

    override fun buildSingle(): Single<AnnounceNewNotifCodeResponse> =
        announcementRepository.getAnnouncementConfig()
}
