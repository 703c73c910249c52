/*
 * Lifecycle hooks for a SQLite database, with a default file name and version 4003 that
 * implementers may override.
 */
package database

import android.database.sqlite.SQLiteDatabase

interface DbSchema {
    public val name: String
        get() = "sendbird_master.db"

    val version: Int
        get() = 4003

    fun close()

    fun onCreate(db: SQLiteDatabase)

    fun onOpen(db: SQLiteDatabase)

    fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int)

    fun reset()
}
