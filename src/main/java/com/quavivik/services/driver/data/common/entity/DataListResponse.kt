/*
 * Generic envelope reading a list from the "data" key, empty by default.
 */
package com.quavivik.services.driver.data.common.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DataListResponse<T>(
    @SerializedName("data")
    var data: List<T> = listOf()
)
