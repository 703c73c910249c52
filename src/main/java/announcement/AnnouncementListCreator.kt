/*
 * Rebuilds an AnnouncementList from a Parcel: the id is read first because the constructor needs
 * it, then apply passes the remaining values to the setters.
 */
package announcement

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads the fields back in the order AnnouncementList.writeToParcel writes them.
 */
class AnnouncementListCreator : Parcelable.Creator<AnnouncementList> {
    override fun createFromParcel(parcel: Parcel): AnnouncementList {
        return AnnouncementList(
            announcementId = parcel.readLong()
        ).apply {
            setTitle(parcel.readString())
            setContent(parcel.readString())
            setStartDate(parcel.readString())
            setEndDate(parcel.readString())
            setPublishedAt(parcel.readString())
            setImageUrl(parcel.readString())
            setRead(parcel.readInt() != 0)
            // A null string leaves type null, while a name that matches no constant makes valueOf
            // throw IllegalArgumentException.
            setType(parcel.readString()?.let { AnnouncementType.valueOf(it) })
        }
    }

    override fun newArray(size: Int): Array<AnnouncementList?> {
        return arrayOfNulls(size)
    }
}
