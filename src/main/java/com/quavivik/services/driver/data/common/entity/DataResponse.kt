/*
 * Generic envelope reading one value of type T from "data".
 */
package com.quavivik.services.driver.data.common.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DataResponse<T>(
    @SerializedName("data")
    var data: T
)
