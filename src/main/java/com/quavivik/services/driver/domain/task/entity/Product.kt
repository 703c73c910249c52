/*
 * Stores one product line of a task as a Room entity and moves it between Android components as a
 * Parcelable written by hand. ProductsConverter turns a product list into JSON text so that Room
 * can store the list in a single column. writeToParcel and Creator must read and write the fields
 * in the same order.
 */
package com.quavivik.services.driver.domain.task.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Entity(tableName = Product.TABLE_NAME)
data class Product(
  val taskId: Long,

  val name: String,

  val code: String,

  val imageUrl: String,

  val price: Double,

  val quantity: Int,

  @PrimaryKey(autoGenerate = true)
  val productId: Long = 0
) : Parcelable {

  class ProductsConverter {
    private val gson by lazy { Gson() }

    @TypeConverter
    fun toString(products: List<Product>?): String? {
      return gson.toJson(products)
    }

    @TypeConverter
    fun toTaskType(data: String?): List<Product>? {
      // The anonymous TypeToken keeps the List<Product> element type, which erasure would
      // otherwise drop, so Gson builds Product objects rather than generic maps.
      return gson.fromJson(
          data,
          object : TypeToken<List<Product>>() {}.type
      )
    }
  }

  class Creator : Parcelable.Creator<Product> {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * shifts every later field. The non-null assertions hold because the three strings are written
     * from non-null properties.
     */
    override fun createFromParcel(parcel: Parcel): Product = Product(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readLong()
    )

    override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
  }

  companion object {
    const val TABLE_NAME = "CourierTask"

    const val COLUMN_ID = "productId"
    const val COLUMN_TASK_ID = "taskId"

    @JvmField val CREATOR: Parcelable.Creator<Product> = Creator()
  }

  override fun describeContents(): Int = 0

  /**
   * productId stays 0 until Room inserts the row, because autoGenerate treats 0 as unset.
   */
  override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
    writeLong(taskId)
    writeString(name)
    writeString(code)
    writeString(imageUrl)
    writeDouble(price)
    writeInt(quantity)
    writeLong(productId)
  }
}
