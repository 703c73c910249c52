/*
 * Holds a drop-off shuttle's details and builds display text from them using resources reached
 * through App.instance. cycleText starts with one heading and adds one numbered line per cycle.
 * distanceText shows the formatted distance, or a fixed resource text for small values.
 */
package com.quavivik.services.driver.domain.dropoff.entity

import app.extensions.dashIfBlank
import app.extensions.formatFloat
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.app.App

data class DropOffShuttle(
    val id: String,
    val name: String = String().dashIfBlank(),
    val address: String = String().dashIfBlank(),
    val mapUrl: String = String().dashIfBlank(),
    val region: String = String().dashIfBlank(),
    val nameAndRegion: String = String().dashIfBlank(),
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val distance: Float = 0F,
    val cycle: List<ShuttleCycle> = listOf(),
    val pic: List<ContactPerson> = listOf()
) {
    val cycleText: String
        get() {
            // The heading is always included, so an empty cycle list yields the heading alone.
            var cycle = App.instance.getString(R.string.dropoff_shuttle_detail_cycle_onepack)
            this.cycle.forEachIndexed { index, c ->
                val item = App.instance.run {
                    this.getString(R.string.dropoff_shuttle_detail_cycle)
                }
                // Numbering starts at 1, so the second cycle is formatted with 2 and its start and
                // end times.
                val res = String.format(item, (index + 1), c.startAt, c.endAt)
                cycle += "\n$res"
            }

            return cycle
        }

    val distanceText: String
        get() {
            // Any distance of 0.1 or less, including the default 0F, shows the minimum-distance
            // text instead of a number.
            val dis = if (distance > 0.1F) distance.formatFloat() else App.instance.getString(R.string.min_distance_content)
            val item = App.instance.run {
                getString(R.string.distance_format)
            }
            return String.format(item, dis)
        }

    data class ShuttleCycle(
        val startAt: String,
        val endAt: String
    )

    data class ContactPerson(
        val name: String = String().dashIfBlank(),
        val phoneNumber: String = String().dashIfBlank()
    )
}
