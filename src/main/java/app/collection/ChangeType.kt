/*
 * Kinds of change a collection can report: add, delete, update or none.
 */
package app.collection

internal enum class ChangeType {
    ADD,
    DELETE,
    UPDATE,
    NONE
}
