/*
 * Holds a list of proof strings and one signature string, read from JSON by Gson.
 */
package com.quavivik.services.driver.data.history.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MetaInfo (

	@field:SerializedName("proofs")
	val proofs: List<String>,

	@field:SerializedName("signature")
	val signature: String

)
