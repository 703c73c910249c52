/*
 * Declares the group channel table's operations: single and bulk upserts, updates, reading every
 * channel or the latest one by a given order, and deleting by channel URL or clearing the table.
 */
package dao

import channel.GroupChannel
import chat.member.state.ChannelOrder

/**
 * The group channel table (app.broadcast.GroupChannelDaoImpl).
 */
interface ChannelDao {
    fun getLatestChannel(order: ChannelOrder): GroupChannel?
    fun upsert(channel: GroupChannel): Long
    fun upsertAll(channels: Collection<GroupChannel>): Boolean
    fun fetchAll(): List<GroupChannel>
    fun update(channel: GroupChannel): Long
    fun clear()
    fun deleteAll(channelUrls: List<String>): Int
}
