/*
 * Gson-mapped response holding one count, read from the "total" key.
 */
package app.announcement3

import com.google.gson.annotations.SerializedName

data class AnnounceNewNotifCodeResponse(
    @SerializedName("total")
    val total: Int = 0
)
