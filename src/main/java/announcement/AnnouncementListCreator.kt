package announcement

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads back only the id, so the other fields start at their defaults after unparcelling.
 */
class AnnouncementListCreator : Parcelable.Creator<AnnouncementList> {
    override fun createFromParcel(parcel: Parcel): AnnouncementList {
        return AnnouncementList(
            announcementId = parcel.readLong()
        )
    }

    /**
     * The slots start as null; the framework fills them in.
     */
    override fun newArray(size: Int): Array<AnnouncementList?> {
        return arrayOfNulls(size)
    }
}
