/*
 * Models a push notification as a title, body, click-action URI string and numeric id, and can be
 * passed between Android components as a Parcelable. The ActionMatcher companion holds the known
 * click-action URIs and one exact-equality matcher per action, and each instance's is* method
 * applies the matching matcher to its own clickAction. Serialization writes the four fields in a
 * fixed order, and PushNotificationCreator reads them back in that same order. Subclasses that add
 * fields must override writeToParcel and supply their own CREATOR.
 */
package app.notification

import android.os.Parcel
import android.os.Parcelable

open class PushNotification(
    open val title: String,
    open val body: String,
    open val clickAction: String,
    open val notifyId: Int = 0
) : Parcelable {

    /**
     * The companion is named ActionMatcher, so its matchers can be called either unqualified
     * inside the class or as ActionMatcher.matchesX elsewhere; both forms reach the same function.
     */
    companion object ActionMatcher {

        /**
         * Each click action is a full URI string compared verbatim, so the sender's value must
         * match one of these exactly, including scheme and path.
         */
        const val ACTION_WITHDRAWAL_FREEZE = "quavivik://withdrawal/freeze"
        const val ACTION_WITHDRAWAL_UNFREEZE = "quavivik://withdrawal/unfreeze"
        const val ACTION_WITHDRAWAL_COMPLETED = "quavivik://withdrawal/completed"
        const val ACTION_WITHDRAWAL_FAILED = "quavivik://withdrawal/failed"
        const val ACTION_ADJUSTMENT = "quavivik://announcement/adjustment"
        const val ACTION_COURIER_FREEZE = "quavivik://pickup/freeze"
        const val ACTION_COURIER_UNFREEZE = "quavivik://pickup/unfreeze"
        const val ACTION_ON_FORCE_CANCEL = "quavivik://pickup/force_cancel"
        const val ACTION_SCORE = "quavivik://announcement/score"
        const val ACTION_PAYROLL_BONUS = "quavivik://payroll/bonus"
        const val ACTION_PICK_UP_ALERT = "quavivik://pickup/offer"
        const val ACTION_PICK_UP_ASSIGNED = "quavivik://pickup/assigned"
        const val ACTION_PICK_UP_CANCELLED = "quavivik://pickup/cancelled"
        const val ACTION_PACKET_ON_RADIUS = "quavivik://pickup/nearby"
        const val ACTION_TIME_LIMIT_EXPIRED = "quavivik://pickup/expired"
        const val ACTION_TIME_LIMIT_REMIND = "quavivik://pickup/alert"
        const val ACTION_TF_CANCEL = "quavivik://transfer-task/cancel"
        const val ACTION_TF_PICKUP_ACCEPT = "quavivik://transfer-task/pickup/accept"
        const val ACTION_TF_PICKUP_CANCEL = "quavivik://transfer-task/pickup/cancel"
        const val ACTION_TF_PICKUP_IGNORE = "quavivik://transfer-task/pickup/ignore"
        const val ACTION_TF_PICKUP_REJECT = "quavivik://transfer-task/pickup/reject"
        const val ACTION_TF_PICKUP_REQUEST = "quavivik://transfer-task/pickup/request"
        const val ACTION_TF_DELIVERY_ACCEPT = "quavivik://transfer-task/delivery/accept"
        const val ACTION_TF_DELIVERY_CANCEL = "quavivik://transfer-task/delivery/cancel"
        const val ACTION_TF_DELIVERY_IGNORE = "quavivik://transfer-task/delivery/ignore"
        const val ACTION_TF_DELIVERY_REJECT = "quavivik://transfer-task/delivery/reject"
        const val ACTION_TF_DELIVERY_REQUEST = "quavivik://transfer-task/delivery/request"
        const val ACTION_BANNED_COURIER = "quavivik://courier/banned"
        const val ACTION_INSTRUCT = "quavivik://instruct"
        const val ACTION_PICKUP_QUEUE = "quavivik://pickup/queue"
        const val ACTION_PICKUP_AUTOMATIC = "quavivik://pickup/automatic"
        const val ACTION_ON_LEAVE_STARTED = "quavivik://pickup/onleave-started"
        const val ACTION_ON_LEAVE_ENDED = "quavivik://pickup/onleave-ended"
        const val ACTION_RESCHEDULE_PICK_UP = "quavivik://pickup/reschedule"

        /**
         * Every matcher is a plain String equality check with no trimming, case folding or URI
         * parsing, so a value with a trailing slash, extra query string or different case matches
         * none of them.
         */
        fun matchesBannedCourier(clickAction: String) =
            clickAction == ACTION_BANNED_COURIER

        fun matchesWithDrawlFreeze(clickAction: String) =
            clickAction == ACTION_WITHDRAWAL_FREEZE

        fun matchesWithDrawlUnfreeze(clickAction: String) =
            clickAction == ACTION_WITHDRAWAL_UNFREEZE

        /**
         * This is the only matcher that accepts two actions: both the completed and the failed
         * withdrawal URIs return true, so callers must compare clickAction themselves to tell the
         * two apart.
         */
        fun matchesWithdrawal(clickAction: String) =
            clickAction == ACTION_WITHDRAWAL_COMPLETED || clickAction == ACTION_WITHDRAWAL_FAILED

        fun matchesAdjustment(clickAction: String) =
            clickAction == ACTION_ADJUSTMENT

        fun matchesCourierFreeze(clickAction: String) =
                clickAction == ACTION_COURIER_FREEZE

        fun matchesOnLeaveEnded(clickAction: String) =
                clickAction ==  ACTION_ON_LEAVE_ENDED

        fun matchesOnLeaveStarted(clickAction: String) =
                clickAction ==  ACTION_ON_LEAVE_STARTED

        fun matchesCourierUnfreeze(clickAction: String) =
                clickAction == ACTION_COURIER_UNFREEZE

        fun matchesForceCancel(clickAction: String) =
                clickAction ==  ACTION_ON_FORCE_CANCEL

        fun matchesLocationInstruct(clickAction: String) =
                clickAction == ACTION_INSTRUCT

        fun matchesReschedulePickUp(clickAction: String) =
                clickAction == ACTION_RESCHEDULE_PICK_UP

        fun matchesScore(clickAction: String) =
            clickAction == ACTION_SCORE

        fun matchesPayrollBonus(clickAction: String) =
            clickAction == ACTION_PAYROLL_BONUS

        fun matchesPickupAutomatic(clickAction: String) =
            clickAction == ACTION_PICKUP_AUTOMATIC

        fun matchesPacketOnRadius(clickAction: String) =
            clickAction == ACTION_PACKET_ON_RADIUS

        fun matchesPickUpQueue(clickAction: String) =
                clickAction == ACTION_PICKUP_QUEUE

        fun matchesPickUpAlert(clickAction: String) =
            clickAction == ACTION_PICK_UP_ALERT

        fun matchesPickUpAssigned(clickAction: String) =
            clickAction == ACTION_PICK_UP_ASSIGNED

        fun matchesPickUpCancelled(clickAction: String) =
            clickAction == ACTION_PICK_UP_CANCELLED

        fun matchesTimeLimitExpired(clickAction: String) =
            clickAction == ACTION_TIME_LIMIT_EXPIRED

        fun matchesTimeLimitRemind(clickAction: String) =
            clickAction == ACTION_TIME_LIMIT_REMIND

        fun matchesTFCancel(clickAction: String) =
            clickAction == ACTION_TF_CANCEL

        fun matchesTFPickupAccept(clickAction: String) =
            clickAction == ACTION_TF_PICKUP_ACCEPT

        fun matchesTFPickupCancel(clickAction: String) =
            clickAction == ACTION_TF_PICKUP_CANCEL

        fun matchesTFPickupIgnore(clickAction: String) =
            clickAction == ACTION_TF_PICKUP_IGNORE

        fun matchesTFPickupReject(clickAction: String) =
            clickAction == ACTION_TF_PICKUP_REJECT

        fun matchesTFPickupRequest(clickAction: String) =
            clickAction == ACTION_TF_PICKUP_REQUEST

        fun matchesTFDeliveryAccept(clickAction: String) =
            clickAction == ACTION_TF_DELIVERY_ACCEPT

        fun matchesTFDeliveryCancel(clickAction: String) =
            clickAction == ACTION_TF_DELIVERY_CANCEL

        fun matchesTFDeliveryIgnore(clickAction: String) =
            clickAction == ACTION_TF_DELIVERY_IGNORE

        fun matchesTFDeliveryReject(clickAction: String) =
            clickAction == ACTION_TF_DELIVERY_REJECT

        fun matchesTFDeliveryRequest(clickAction: String) =
            clickAction == ACTION_TF_DELIVERY_REQUEST

        @JvmField
        val CREATOR: Parcelable.Creator<PushNotification> = PushNotificationCreator()
    }

    /**
     * Each instance predicate passes this notification's clickAction to the matching companion
     * function, so at most one is* method returns true for a given instance, and isWithdrawal
     * covers two URIs.
     */
    fun isPickUpAlert() = matchesPickUpAlert(clickAction)

    fun isPickUpAssigned() = matchesPickUpAssigned(clickAction)

    fun isPickUpCancelled() = matchesPickUpCancelled(clickAction)

    fun isPickupAutomatic() = matchesPickupAutomatic(clickAction)

    fun isPickUpQueue() = matchesPickUpQueue(clickAction)

    fun isWithDrawlFreeze() = matchesWithDrawlFreeze(clickAction)

    fun isWithDrawlUnfreeze() = matchesWithDrawlUnfreeze(clickAction)

    fun isWithdrawal() = matchesWithdrawal(clickAction)

    fun isAdjustment() = matchesAdjustment(clickAction)

    fun isPacketOnRadius() = matchesPacketOnRadius(clickAction)

    fun isScore() = matchesScore(clickAction)

    fun isPayrollBonus() = matchesPayrollBonus(clickAction)

    /**
     * The ActionMatcher qualifier here is only a style difference from the unqualified calls above
     * and does not change which function runs.
     */
    fun isTimeLimitExpired() = ActionMatcher.matchesTimeLimitExpired(clickAction)

    fun isReschedulePickUp() = matchesReschedulePickUp(clickAction)

    fun isTimeLimitRemind() = ActionMatcher.matchesTimeLimitRemind(clickAction)

    fun isTFCancel() = ActionMatcher.matchesTFCancel(clickAction)

    fun isTFPickupAccept() = ActionMatcher.matchesTFPickupAccept(clickAction)

    fun isTFPickupCancel() = ActionMatcher.matchesTFPickupCancel(clickAction)

    fun isTFPickupIgnore() = ActionMatcher.matchesTFPickupIgnore(clickAction)

    fun isTFPickupReject() = ActionMatcher.matchesTFPickupReject(clickAction)

    fun isTFPickupRequest() = ActionMatcher.matchesTFPickupRequest(clickAction)

    fun isTFDeliveryAccept() = ActionMatcher.matchesTFDeliveryAccept(clickAction)

    fun isTFDeliveryCancel() = ActionMatcher.matchesTFDeliveryCancel(clickAction)

    fun isTFDeliveryIgnore() = ActionMatcher.matchesTFDeliveryIgnore(clickAction)

    fun isTFDeliveryReject() = ActionMatcher.matchesTFDeliveryReject(clickAction)

    fun isTFDeliveryRequest() = ActionMatcher.matchesTFDeliveryRequest(clickAction)

    fun isBannedCourier() = ActionMatcher.matchesBannedCourier(clickAction)

    fun isCourierFreeze() = ActionMatcher.matchesCourierFreeze(clickAction)

    fun isOnLeaveEnded() = ActionMatcher.matchesOnLeaveEnded(clickAction)

    fun isOnLeaveStarted() = ActionMatcher.matchesOnLeaveStarted(clickAction)

    fun isCourierUnFreeze() = ActionMatcher.matchesCourierUnfreeze(clickAction)

    fun isForceCancel() = ActionMatcher.matchesForceCancel(clickAction)

    fun isLocationInstruct() = ActionMatcher.matchesLocationInstruct(clickAction)

    /**
     * Returns 0 because none of the written fields are file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order (title, body, clickAction, notifyId) is the read order
     * PushNotificationCreator relies on; reordering either side would put values into the wrong
     * fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(clickAction)
        parcel.writeInt(notifyId)
    }

    /**
     * Reads the three strings with !!, so a Parcel holding a null in any of them throws
     * NullPointerException instead of building a notification.
     */
    class PushNotificationCreator : Parcelable.Creator<PushNotification> {
        override fun createFromParcel(parcel: Parcel) = PushNotification(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt()
        )

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator requires for
         * array unmarshalling.
         */
        override fun newArray(size: Int) = arrayOfNulls<PushNotification>(size)
    }
}
