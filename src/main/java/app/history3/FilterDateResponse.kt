/*
 * Gson model for one entry of a filter_time list, holding its day, month, day_string and date
 * values.
 */
package app.history3

import com.google.gson.annotations.SerializedName

data class FilterDateResponse(
    @SerializedName("day")
    val day: Int,
    @SerializedName("month")
    val month: String,
    @SerializedName("day_string")
    val dayString: String,
    @SerializedName("date")
    val date: String,
)
