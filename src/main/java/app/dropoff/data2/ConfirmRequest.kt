package app.dropoff.data2

import c8.c_2

/**
 * quantity is var, so it can be changed after construction; personName cannot.
 */
data class ConfirmRequest(
    @c_2("quantity")
    var quantity: Int,
    @c_2("person_name")
    val personName: String
)
