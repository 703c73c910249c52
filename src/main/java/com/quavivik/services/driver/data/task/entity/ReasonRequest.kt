package com.quavivik.services.driver.data.task.entity

import json.JsonKey

/**
 * reasonId must always be given; note is optional and defaults to null.
 */
data class ReasonRequest(
    @JsonKey("reason_id")
    var reasonId: String,
    @JsonKey("note")
    var note: String? = null
)
