/*
 * Gives a type a string id, exposed as a read-only property.
 */
package app.collection

internal interface Identifiable {
    val id: String
}
