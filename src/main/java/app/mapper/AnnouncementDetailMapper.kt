package app.mapper

import announcement.AnnouncementList
import announcement.AnnouncementType
import app.announcement3.AnnouncementDetailResponse

/**
 * Maps one announcement's detail. The detail carries no read state, so isRead keeps its default.
 */
object AnnouncementDetailMapper {
    fun apply(detail: AnnouncementDetailResponse): AnnouncementList =
        AnnouncementList(detail.announcementId).apply {
            setTitle(detail.announcementTitle)
            setContent(detail.announcementBody)
            setType(AnnouncementType.Converter().fromPriorityString(detail.announcementType))
            setStartDate(detail.startAt)
            setEndDate(detail.endAt)
            setImageUrl(detail.imageUrl)
            setPublishedAt(detail.createdAt)
        }
}
