package com.quavivik.services.driver.view.task.qris.info

import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.view.task.qris.TaskPaymentDirections

/** The QRIS info screen's action in qrisNavigation: on to the QRIS payment. */
object QrisInfoDirections {
    fun gotoTaskPaymentQrisFragment(courierTask: CourierTask?) = TaskPaymentDirections.gotoTaskPaymentQrisFragment(courierTask)
}
