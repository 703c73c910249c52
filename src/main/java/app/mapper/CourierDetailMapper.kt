/*
 * Builds an AnnouncementList from an announcement list entry. The id goes to the constructor, and
 * the remaining fields, including the read flag, are set on the new object.
 */
package app.mapper

import announcement.AnnouncementList
import announcement.AnnouncementType
import app.announcement3.AnnouncementListResponse
import app.mapping.AbstractMapper

object CourierDetailMapper : AbstractMapper<AnnouncementListResponse, AnnouncementList>() {
    override fun mapItem(response: AnnouncementListResponse): AnnouncementList =
            AnnouncementList(response.announcementId).apply {
                title = response.announcementTitle
                content = response.announcementBody
                startDate = response.startAt
                endDate = response.endAt
                this.publishedAt = response.createdAt
                this.imageUrl = response.imageUrl
                isRead = response.isRead
                // The numeric announcementType is matched against the priority of each
                // AnnouncementType; no match falls back to OTHER.
                type =  AnnouncementType.values().find { it.priority == response.announcementType } ?: AnnouncementType.OTHER
            }

}
