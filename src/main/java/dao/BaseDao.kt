package dao

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase

/**
 * The SQLite calls every table DAO shares: writes go to [writer], reads to [reader]. insert throws
 * on a constraint conflict, so callers can fall back to an update.
 */
abstract class BaseDao<T>(protected val writer: SQLiteDatabase, protected val reader: SQLiteDatabase) {

    val writableDatabase: SQLiteDatabase
        get() = writer

    val readableDatabase: SQLiteDatabase
        get() = reader

    fun insert(tableName: String, values: ContentValues): Long = writer.insertOrThrow(tableName, null, values)

    fun update(tableName: String, values: ContentValues, whereClause: String?, whereArgs: Array<String>?): Int =
        writer.update(tableName, values, whereClause, whereArgs)

    fun delete(tableName: String, whereClause: String?, whereArgs: Array<String>?): Int =
        writer.delete(tableName, whereClause, whereArgs)

    fun query(
        tableName: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        limit: String? = null
    ): Cursor? = reader.query(tableName, columns, selection, selectionArgs, null, null, sortOrder, limit)

    fun queryGrouped(
        tableName: String,
        columns: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        groupBy: String?,
        having: String?
    ): Cursor? = reader.query(tableName, columns, selection, selectionArgs, groupBy, having, null)

    companion object {
        /**
         * An SQL list of quoted, escaped strings for an IN clause, e.g. ('a','b''c').
         */
        fun makeStringParameterizedListEscape(values: Collection<String>): String =
            values.joinToString(",", "(", ")") { DatabaseUtils.sqlEscapeString(it) }
    }
}
