/*
 * Lets Room store a list of photo strings as one JSON array, for example ["a","b"], and read it
 * back as an ArrayList.
 */
package com.quavivik.services.driver.domain.task.entity

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ProofPhotosConverter {
  private val gson = Gson()

  @TypeConverter
  fun fromTaskType(value: List<String>): String = gson.toJson(value)

  @TypeConverter
  fun toTaskType(value: String): List<String> = gson.fromJson(value, classType)

  /**
   * Initialised when the converter is constructed, so it is ready before either method runs even
   * though it is declared after them.
   */
  private val classType = object : TypeToken<ArrayList<String>>() {}.type
}
