package com.quavivik.services.driver.data.task.entity

import c8.c_2

/**
 * realLocation is typed Any, so callers must check its runtime type.
 */
data class DeliveryValidateLocationResponse(
    @c_2("is_valid_location")
    var isLocationValid: Boolean = false,
    @c_2("message")
    var message: String,
    @c_2("real_location")
    var realLocation: Any
)
