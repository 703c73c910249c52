/*
 * Paging totals that can be written to and read from a Parcel; totalPickup and totalDelivery
 * default to zero.
 */
package app.rx

import android.os.Parcel
import android.os.Parcelable

data class Pagination(
  val page: Int,
  val perPage: Int,
  val totalItem: Int,
  val totalPickup: Int = 0,
  val totalDelivery: Int = 0
) : Parcelable {
  override fun describeContents() = 0

  /**
   * The fields are written in a fixed order, and createFromParcel reads them back in that same
   * order, so changing the order on one side swaps values.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      writeInt(page)
      writeInt(perPage)
      writeInt(totalItem)
      writeInt(totalPickup)
      writeInt(totalDelivery)
    }
  }

  class PaginationCreator : Parcelable.Creator<Pagination> {
    override fun createFromParcel(parcel: Parcel) = with(parcel) {
      Pagination(readInt(), readInt(), readInt(), readInt(), readInt())
    }

    override fun newArray(size: Int): Array<Pagination?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Pagination> = PaginationCreator()
  }
}
