/*
 * Wraps a PollDataSource built from the chat config and database holder and exposes it as a
 * PendingStateHandler by delegation. Instances can only be built through the companion's create.
 */
package app.poll

import app.chat2.ChatConfig
import app.db2.DatabaseHolder
import app.db2.PendingStateHandler
import app.db2.PollDataSource
import session2.RequestSender

internal class PollDataSourceImpl private constructor(private val context: ChatConfig, private val requestQueue: RequestSender, private val database: DatabaseHolder, private val pollDataSource: PendingStateHandler = PollDataSource(context, database)) : PendingStateHandler by pollDataSource {

    companion object Factory {
        fun create(context: ChatConfig, requestQueue: RequestSender, db: DatabaseHolder): PollDataSourceImpl {
            return PollDataSourceImpl(context, requestQueue, db)
        }
    }
}
