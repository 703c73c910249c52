/*
 * Deletes the chat database file found through the Context's database path, and returns true when
 * the file is already absent.
 */
package app.db2

import android.content.Context
import chat.logger.Logger

/**
 * 用于清理数据库的工具类
 */
internal object DatabaseCleaner {

    /**
     * 删除数据库文件
     */
    fun deleteDatabase2(context: Context): Boolean {
        Logger.dev("deleteDatabase()")
        val dbFile = context.getDatabasePath("sendbird_master.db")
        return if (dbFile.exists()) {
            Logger.dev("deleteDatabase() dbFile exists")
            // The result comes from File.delete(), which is false if the file exists but could not
            // be removed.
            dbFile.delete()
        } else {
            Logger.dev("deleteDatabase() dbFile doesn't exist")
            true
        }
    }
}
