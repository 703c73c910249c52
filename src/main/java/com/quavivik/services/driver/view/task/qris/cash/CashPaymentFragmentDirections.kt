package com.quavivik.services.driver.view.task.qris.cash

import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.view.task.qris.TaskPaymentDirections

/** The cash screen's action in qrisNavigation: back to the QRIS payment. */
object CashPaymentFragmentDirections {
    fun gotoTaskPaymentQrisFragment(courierTask: CourierTask?) = TaskPaymentDirections.gotoTaskPaymentQrisFragment(courierTask)
}
