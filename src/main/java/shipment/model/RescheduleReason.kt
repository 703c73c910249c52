/*
 * Parcelable reschedule reason with id, code and description; Parcelize generates the parcel code.
 */
package shipment.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class RescheduleReason(
        private val reasonId: kotlin.Int,
        var reasonCode: kotlin.String,
        var reasonDescription: kotlin.String
) : android.os.Parcelable
