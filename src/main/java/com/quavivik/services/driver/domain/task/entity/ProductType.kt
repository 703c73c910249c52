/*
 * Lists the package kinds, each paired with the text Room stores for it. Converter maps the enum
 * to that text and back.
 */
package com.quavivik.services.driver.domain.task.entity

import androidx.room.TypeConverter

enum class ProductType(val piority: String) {
  REGPACK("REGPACK"),
  ONEPACK("ONEPACK"),
  LANDPACK("LANDPACK"),
  DOCUPACK("DOCUPACK"),
  SDPACK("SDPACK"),
  BIGPACK("BIGPACK"),
  JAGOPACK("JAGOPACK"),
  OTOPACK150("OTOPACK150"),
  OTOPACK250("OTOPACK250"),
  BOSSPACK("BOSSPACK"),
  OTHER("OTHER");

  class Converter {
    @TypeConverter
    fun fromProductType(value: ProductType): String {
      return value.piority
    }

    @TypeConverter
    fun toProductType(value: String): ProductType {
      // Scans the values for an exact, case-sensitive text match. Unknown text such as "MEGAPACK"
      // throws instead of falling back to OTHER.
      for (productType in values()) {
        if (productType.piority == value) {
          return productType
        }
      }
      throw NoSuchElementException("Array contains no element matching the predicate.")
    }
  }
}
