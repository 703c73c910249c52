/*
 * Holds task filter criteria, all nullable and null by default; quantity and weight bounds stay as
 * strings, and @Parcelize generates the Parcelable code so it can travel in a Bundle.
 */
package com.quavivik.services.driver.domain.task.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CourierTaskFilter(
    var taskType: String? = null,
    var sortType: String? = null,
    var productType: String? = null,
    var orderType: String? = null,
    var minQuantity: String? = null,
    var maxQuantity: String? = null,
    var minWeight: String? = null,
    var maxWeight: String? = null
) : Parcelable
