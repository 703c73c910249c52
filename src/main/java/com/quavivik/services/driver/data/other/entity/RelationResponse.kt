/*
 * Pairs a relation id with its relation text, both declared as non-null strings.
 */
package com.quavivik.services.driver.data.other.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RelationResponse(
    @SerializedName("relation_id")
    var relationId: String,
    @SerializedName("relation")
    var relation: String
)
