/*
 * Builds the NavDirections for the payment screens' two actions from one shared implementation;
 * each pairs a navigation action ID with the task, passed as the courierTask argument.
 */
package com.quavivik.services.driver.view.task.qris

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask

/** The qrisNavigation graph's actions between the payment screens; each carries the task. */
object TaskPaymentDirections {

    fun gotoTaskPaymentCashFragment(courierTask: CourierTask?): NavDirections =
        PaymentDirection(R.id.gotoTaskPaymentCashFragment, courierTask)

    fun gotoTaskPaymentQrisFragment(courierTask: CourierTask?): NavDirections =
        PaymentDirection(R.id.gotoTaskPaymentQrisFragment, courierTask)

    /**
     * A data class, so two directions with the same action and task are equal; a null task is
     * still put under courierTask.
     */
    private data class PaymentDirection(val action: Int, val courierTask: CourierTask?) : NavDirections {
        override fun getActionId(): Int = action

        override fun getArguments(): Bundle = Bundle().apply { putParcelable("courierTask", courierTask) }
    }
}
