/*
 * Builds an AnnouncementList from an announcement detail response in the same way as the
 * list-entry mapper, except that isRead is not set.
 */
package app.mapper

import app.announcement3.AnnouncementDetailResponse
import app.mapping.AbstractMapper
import announcement.AnnouncementList
import announcement.AnnouncementType

object CourierMapper : AbstractMapper<AnnouncementDetailResponse, AnnouncementList>() {
    override fun mapItem(response: AnnouncementDetailResponse): AnnouncementList =
            AnnouncementList(response.announcementId).apply {
                title = response.announcementTitle
                content = response.announcementBody
                startDate = response.startAt
                endDate = response.endAt
                this.publishedAt = response.createdAt
                this.imageUrl = response.imageUrl
                // An announcementType with no matching priority becomes OTHER.
                type =  AnnouncementType.values().find { it.priority == response.announcementType } ?: AnnouncementType.OTHER
            }
}
