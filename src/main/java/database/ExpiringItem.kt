/*
 * An item with a key, an expiresAt value and an expire action.
 */
package database

interface ExpiringItem {

    public val key: String

    public val expiresAt: Long

    fun expire()
}
