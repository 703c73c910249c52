package app.dropoff.data2

import c8.c_2

/**
 * Coordinates are numeric, and the combined name-and-region text comes from the response rather
 * than being built here.
 */
data class DropOffShuttleResponse(
    @c_2("shuttle_id")
    val id: String,
    @c_2("shuttle_name")
    val name: String,
    @c_2("shuttle_address")
    val address: String,
    @c_2("shuttle_map_url")
    val mapUrl: String,
    @c_2("shuttle_region")
    val region: String,
    @c_2("latitude")
    val latitude: Double,
    @c_2("longitude")
    val longitude: Double,
    @c_2("shuttle_name_and_region")
    val shuttleNameAndRegion: String,
    @c_2("shuttle_cycle")
    val shuttleCycle: List<ShuttleCycle>,
    @c_2("shuttle_pic")
    val shuttlePic: List<ContactPersonItem>
)
