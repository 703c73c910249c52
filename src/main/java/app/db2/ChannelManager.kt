/*
 * Merges message storage, channel storage and the channel cache store into one object through
 * interface delegation, and drives a MessageSyncManager. Deleting channels first disposes their
 * syncs, then removes their channel rows and messages, and finally calls the data source's
 * deleteChannels. A listener registered at construction disposes a channel's sync whenever the
 * data source reports that channel changed. The start and stop methods clear or stop the cache
 * store and start or shut down the sync handler.
 */
package app.db2

import android.content.Context
import app.broadcast.ChannelCacheStore
import app.broadcast.ChannelSyncManager
import app.chat2.ChatConfig
import channel.GroupChannel
import chat.logger.Logger
import database.DbSchema
import messagesync.MessageSyncManager
import session2.RequestSender

/**
 * The default arguments hand the same channelDataSource instance to ChannelSyncManager, so the
 * cache store and the delegated ChannelDataSource calls share one store; outside code builds
 * instances through Factory.create.
 */
internal class ChannelManager private constructor(
  private val context: ChatConfig,
  private val requestQueue: RequestSender,
  private val database: DatabaseHolder,
  private val messageDataSource: MessageDao = MessageDataSource(context, database),
  private val channelDataSource: ChannelDataSource = ChannelDataSourceImpl(context, database),
  private val channelSyncManager: ChannelCacheStore = ChannelSyncManager(context, channelDataSource)
) : MessageDao by messageDataSource, ChannelDataSource by channelDataSource, ChannelCacheStore by channelSyncManager {

  companion object Factory {
    fun create(
      context: ChatConfig,
      requestQueue: RequestSender,
      db: DatabaseHolder
    ) = ChannelManager(context, requestQueue, db)
  }

  val syncHandler = MessageSyncManager(context)

  private val channelListener = object : ChannelListener {
    override fun onChannelChanged(channel: GroupChannel) {
      syncHandler.disposeChannels(listOf(channel.url))
    }
  }

  /**
   * Registered once per instance, so every change reported by the data source reaches syncHandler
   * for disposal.
   */
  init {
    channelDataSource.addListener(channelListener)
  }

  fun cancelSync(channelUrl: String) {
    syncHandler.disposeChannels(listOf(channelUrl))
  }

  fun cancelSyncs(channelUrls: Collection<String>) {
    syncHandler.disposeChannels(channelUrls)
  }

  fun deleteChannelsLocally(channelUrls: List<String>) {
    channelDataSource.deleteGroupChannels(channelUrls)
    messageDataSource.deleteAllMessages(channelUrls)
  }

  fun deleteChannel(channelUrl: String, keepMemCache: Boolean = false): Int {
    return deleteChannels(listOf(channelUrl), keepMemCache)
  }

  /**
   * Overrides the delegated method so that both deleteChannel and direct calls cancel syncs and
   * remove local rows and messages before the data source's own delete runs.
   */
  override fun deleteChannels(channelUrls: List<String>, keepMemCache: Boolean): Int {
    cancelSyncs(channelUrls)
    deleteChannelsLocally(channelUrls)
    return channelDataSource.deleteChannels(channelUrls, keepMemCache)
  }

  /**
   * fetchCount defaults to 100 per call unless the caller passes another value.
   */
  fun requestFetch(channels: Collection<GroupChannel>, fetchCount: Int = 100) {
    syncHandler.addChannels(channels, fetchCount)
  }

  override fun clear() {
    channelDataSource.clear()
    messageDataSource.reset()
  }

  /**
   * Starts message sync for [channel].
   */
  fun startChannelSync(channel: GroupChannel, first: Boolean) {
    // A first sync goes through runFirst; otherwise the channel is added through addChannels with
    // that method's default count.
    if (first) {
      syncHandler.runFirst(channel)
    } else {
      syncHandler.addChannels(listOf(channel))
    }
  }

  fun startSyncManagers2() {
    Logger.dev("startSyncManagers() called")
    channelSyncManager.clearCache()
    syncHandler.sync()
  }

  fun requestChannelSync(channel: GroupChannel) {
    syncHandler.disposeChannels(listOf(channel.url))
  }

  fun stopSyncManagers2() {
    Logger.dev("stopSyncManagers() called")
    channelSyncManager.stop()
    syncHandler.shutdown()
  }

  fun setChannelHandler(context: Context, handler: DbSchema) {
    database.open2(context, handler)
  }

  /**
   * The && short-circuits, so messageDataSource.clearAll() is called only when the channel source
   * reports pending messages.
   */
  override fun hasPendingMessages(): Boolean {
    return channelDataSource.hasPendingMessages() && messageDataSource.clearAll()
  }
}
