/*
 * Gson request body pairing a required reason id with an optional free-text note.
 */
package com.quavivik.services.driver.data.task.entity

import com.google.gson.annotations.SerializedName

data class ReasonRequest(
    @SerializedName("reason_id")
    var reasonId: String,
    @SerializedName("note")
    var note: String? = null
)
