/*
 * Routes each location validation result to the fragment's onValidateLocationResult, unchanged.
 */
package com.quavivik.services.driver.view.task.confirm

import com.quavivik.services.driver.domain.task.entity.DeliveryValidateLocation
import app.result.Resource

private class ValidateLocationObserver(private val fragment: TaskFinishFragment) :
    (Resource<DeliveryValidateLocation>) -> Unit {
    override fun invoke(p1: Resource<DeliveryValidateLocation>) {
        fragment.onValidateLocationResult(p1)
    }
}
