package app.payroll

import c8.c_2
import kotlin.Boolean

data class AdjustmentListResponse(
        @c_2("success")
        private val success: Boolean,
        @c_2("data")
        val data: List<Data>
) {
    data class Data(
            @c_2("id")
            val id: Int,
            @c_2("notes")
            val notes: String,
            @c_2("meta")
            val meta: List<String>?,
            @c_2("amount")
            val amount: Double,
            @c_2("status")
            val status: String,
            @c_2("activity")
            val activity: String,
            @c_2("type")
            val type: String,
            @c_2("transaction_type")
            val transactionType: String,
            @c_2("created_at")
            val createdAt: String
    )

}
