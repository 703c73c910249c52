/*
 * Gson model of one shuttle point. The JSON shuttle_ prefix is dropped from the id, name, address,
 * map URL and region property names, so only the annotations tie those properties to the keys. It
 * carries coordinates as doubles and a combined name-and-region text. It also holds two nested
 * lists: shuttle cycles and contact persons.
 */
package app.dropoff.data2

import com.google.gson.annotations.SerializedName
import com.quavivik.services.driver.data.dropoff.entity.ContactPersonResponse
import com.quavivik.services.driver.data.dropoff.entity.ShuttleCycleResponse

data class DropOffShuttleResponse(
    @SerializedName("shuttle_id")
    val id: String,
    @SerializedName("shuttle_name")
    val name: String,
    @SerializedName("shuttle_address")
    val address: String,
    @SerializedName("shuttle_map_url")
    val mapUrl: String,
    @SerializedName("shuttle_region")
    val region: String,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("shuttle_name_and_region")
    val shuttleNameAndRegion: String,
    @SerializedName("shuttle_cycle")
    val shuttleCycle: List<ShuttleCycleResponse>,
    @SerializedName("shuttle_pic")
    val shuttlePic: List<ContactPersonResponse>
)
