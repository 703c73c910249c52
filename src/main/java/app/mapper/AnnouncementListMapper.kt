package app.mapper

import announcement.AnnouncementList
import announcement.AnnouncementType
import app.announcement3.AnnouncementListResponse

/**
 * Maps the server's announcement list to AnnouncementList items, in the response's order. An
 * unknown announcement_type leaves the type null.
 */
object AnnouncementListMapper {
    fun apply(list: List<AnnouncementListResponse>): List<AnnouncementList> = list.map {
        AnnouncementList(it.announcementId).apply {
            setTitle(it.announcementTitle)
            setContent(it.announcementBody)
            setType(AnnouncementType.Converter().fromPriorityString(it.announcementType))
            setStartDate(it.startAt)
            setEndDate(it.endAt)
            setImageUrl(it.imageUrl)
            setPublishedAt(it.createdAt)
            setRead(it.isRead)
        }
    }
}
