/*
 * Bank account details read by Gson from snake_case JSON keys; Parcelize lets it travel between
 * Android components, and Keep stops shrinking from renaming fields Gson reads.
 */
package com.quavivik.services.driver.data.account.entity

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BankResponse(
    @SerializedName("bank_id")
    var bankId: String,
    @SerializedName("bank_name")
    var bankName: String,
    @SerializedName("bank_account")
    var bankAccount: String,
    @SerializedName("bank_account_name")
    var bankAccountName: String
) : Parcelable
