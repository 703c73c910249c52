/*
 * Describes one drop-off shuttle point as Gson maps it from JSON: its id, name, address, map link,
 * region and coordinates, plus its cycle time windows and contact people.
 */
package com.quavivik.services.driver.data.dropoff.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Only shuttleNameAndRegion has a default value, so Kotlin callers building this class must pass
 * every other field.
 */
@Keep
data class DropOffShuttleResponse(
    @SerializedName("shuttle_id")
    var id: String,

    @SerializedName("shuttle_name")
    var name: String,

    @SerializedName("shuttle_address")
    var address: String,

    @SerializedName("shuttle_map_url")
    var mapUrl: String,

    @SerializedName("shuttle_region")
    var region: String,

    @SerializedName("latitude")
    var latitude: Double,

    @SerializedName("longitude")
    var longitude: Double,

    @SerializedName("shuttle_name_and_region")
    var shuttleNameAndRegion: String? = null,

    @SerializedName("shuttle_cycle")
    var shuttleCycle: List<ShuttleCycleResponse>,

    @SerializedName("shuttle_pic")
    var shuttlePic: List<ContactPersonResponse>,
)
