/*
 * Holds one announcement as a Parcelable: writeToParcel flattens its fields in a fixed order, and
 * the CREATOR, an AnnouncementListCreator, rebuilds the object by reading them in that same order.
 * Only the id is set at construction; all other fields start null or false and are filled through
 * setters. Equality, hashing and toString use the id alone.
 */
package announcement

import android.os.Parcel
import android.os.Parcelable

class AnnouncementList(
    private val announcementId: Long
) : Parcelable {

    private var title: String? = null

    private var content: String? = null

    private var startDate: String? = null

    private var endDate: String? = null

    private var publishedAt: String? = null

    private var imageUrl: String? = null

    private var isRead: Boolean = false
    private var type: AnnouncementType? = null

    /**
     * The field order here must match AnnouncementListCreator.createFromParcel; adding, removing
     * or reordering a write without the matching read shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(announcementId)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeString(publishedAt)
        parcel.writeString(imageUrl)
        // The flag goes out as an Int, 1 for true and 0 for false; the creator treats any non-zero
        // value as true.
        parcel.writeInt(if (isRead) 1 else 0)
        // The enum is sent by its constant name, or as null when no type is set.
        parcel.writeString(type?.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two announcements with the same id are equal even when their title, read flag or other
     * fields differ, so a set or map keeps only one of them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnnouncementList) return false
        return announcementId == other.announcementId
    }

    override fun hashCode(): Int {
        return announcementId.hashCode()
    }

    override fun toString(): String {
        return "AnnouncementList(announcementId=$announcementId)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnnouncementList> = AnnouncementListCreator()
    }

    fun setPublishedAt(publishedAt: String?) {
        this.publishedAt = publishedAt
    }

    fun setRead(isRead: Boolean) {
        this.isRead = isRead
    }

    fun setStartDate(startDate: String?) {
        this.startDate = startDate
    }

    fun getContent(): String? {
        return this.content
    }

    fun getAnnouncementId(): Long {
        return this.announcementId
    }

    fun getTitle(): String? {
        return this.title
    }

    fun getType(): AnnouncementType? {
        return this.type
    }

    fun getImageUrl(): String? {
        return this.imageUrl
    }

    fun getEndDate(): String? {
        return this.endDate
    }

    fun getPublishedAt(): String? {
        return this.publishedAt
    }

    fun getStartDate(): String? {
        return this.startDate
    }

    fun isRead(): Boolean {
        return this.isRead
    }

    fun isWithdrawal(): Boolean {
        return type == AnnouncementType.WITHDRAWAL_FREEZE || type == AnnouncementType.WITHDRAWAL_UNFREEZE
    }

    fun setContent(content: String?) {
        this.content = content
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setType(type: AnnouncementType?) {
        this.type = type
    }

    fun setImageUrl(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    fun setEndDate(endDate: String?) {
        this.endDate = endDate
    }
}
