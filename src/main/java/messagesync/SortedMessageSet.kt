/*
 * Keeps messages in a TreeSet ordered only by createdAt, newest first for DESC and oldest first
 * otherwise, and every mutator and most readers lock on the instance. Because the comparator
 * decides equality, two messages with the same createdAt count as one element: addMessages keeps
 * the stored one, while upsert and updateIfPresent swap in the new one. Lookups by ID scan the
 * whole set. Counts by time walk from one end and stop at the first message outside the range.
 * getFirst and getLast hide the order and always give the newest and the oldest message.
 */
package messagesync

import app.chat.SortOrder
import chat.logger.Logger
import chat.message.BaseMessage
import java.util.TreeSet

/**
 * A thread-safe, sorted set of messages that can be used to store and manipulate messages.
 */
internal class SortedMessageSet (private val order: SortOrder) {
    /**
     * Returning 0 for equal createdAt makes TreeSet treat such messages as the same element
     * whatever their messageId.
     */
    val comparator = object : Comparator<BaseMessage> {
        override fun compare(o1: BaseMessage, o2: BaseMessage): Int {
            return if (o1.createdAt > o2.createdAt) {
                if (order == SortOrder.DESC) -1 else 1
            } else if (o1.createdAt < o2.createdAt) {
                if (order == SortOrder.DESC) 1 else -1
            } else {
                0
            }
        }
    }
    private val sortedMessages: TreeSet<BaseMessage> = TreeSet(comparator)

    @Synchronized
    fun addMessages(messageList: Collection<BaseMessage>) {
        sortedMessages.addAll(messageList)
    }

    @Synchronized
    fun clear() {
        sortedMessages.clear()
    }

    @Synchronized
    fun containsMessage(message: BaseMessage): Boolean {
        // The match goes through the comparator, so a different message with the same createdAt
        // also counts as contained.
        return sortedMessages.contains(message)
    }

    @get:Synchronized
    val messages: List<BaseMessage>
        get() = sortedMessages.toList()

    @Synchronized
    fun filterMessages(predicate: (BaseMessage) -> Boolean): List<BaseMessage> {
        // The predicate runs while the lock is held.
        return sortedMessages.filter(predicate)
    }

    @Synchronized
    fun findMessageById(messageId: Long): BaseMessage? {
        // This is a linear scan, since the set is ordered by time and not by ID.
        return sortedMessages.firstOrNull { it.messageId == messageId }
    }

    /**
     * Get the number of messages after the given timestamp.
     *
     * @param ts Timestamp
     * @param inclusive Whether to include the message of the timestamp.
     * @return Number of messages.
     */
    @Synchronized
    fun countAfter(ts: Long, inclusive: Boolean): Int {
        var result = 0
        // Walks from newest to oldest and stops at the first message not after ts. With createdAt
        // 10, 20 and 30 and ts 20, it counts 2 when inclusive (30 and 20) and 1 otherwise.
        for (message in if (order == SortOrder.DESC) sortedMessages else sortedMessages.descendingSet()) {
            if (message.createdAt > ts || (inclusive && message.createdAt == ts)) {
                result++
            } else {
                break
            }
        }
        Logger.dev("getCountAfter ts=$ts, count=$result")
        return result
    }

    /**
     * Get the number of messages before the given timestamp.
     *
     * @param ts Timestamp
     * @param inclusive Whether to include the message of the timestamp.
     * @return Number of messages.
     */
    @Synchronized
    fun countBefore(ts: Long, inclusive: Boolean): Int {
        var result = 0
        // Walks from oldest to newest and stops at the first message not before ts. With createdAt
        // 10, 20 and 30 and ts 20, it counts 2 when inclusive and 1 otherwise.
        for (message in if (order == SortOrder.DESC) sortedMessages.descendingSet() else sortedMessages) {
            if (message.createdAt < ts || (inclusive && message.createdAt == ts)) {
                result++
            } else {
                break
            }
        }
        Logger.dev("getCountBefore ts=$ts, count=$result")

        return result
    }

    @Synchronized
    fun getFirst(): BaseMessage? {
        // DESC keeps the newest message at the front and ASC at the back, so both branches return
        // the newest message; getLast mirrors this for the oldest.
        return if (order == SortOrder.DESC) sortedMessages.firstOrNull() else sortedMessages.lastOrNull()
    }

    @Synchronized
    fun getLast(): BaseMessage? {
        return if (order == SortOrder.DESC) sortedMessages.lastOrNull() else sortedMessages.firstOrNull()
    }

    /**
     * Upserts the given messages and returns those that were not in the set before.
     */
    @Synchronized
    fun upsertAll(messages: List<BaseMessage>): List<BaseMessage> {
        return messages.filter { !upsert(it) }
    }

    fun isEmpty(): Boolean {
        return sortedMessages.isEmpty()
    }

    @Synchronized
    fun removeByIds(msgIds: List<Long?>): List<BaseMessage> {
        // msgIds.contains is a linear search, so the cost grows with set size times the number of
        // IDs.
        val toRemove = sortedMessages.filter { msgIds.contains(it.messageId) }
        sortedMessages.removeAll(toRemove)
        return toRemove
    }

    @Synchronized
    fun removeAll(messages: List<BaseMessage>): Boolean {
        // Removal matches by createdAt, so any stored message sharing a timestamp with an argument
        // is removed.
        return sortedMessages.removeAll(messages)
    }

    @Synchronized
    fun removeById(msgId: Long): BaseMessage? {
        val message = sortedMessages.find { it.messageId == msgId }
        if (message != null) {
            sortedMessages.remove(message)
        }
        return message
    }

    fun size(): Int {
        return sortedMessages.size
    }

    @Synchronized
    fun updateAll(messages: List<BaseMessage>): Boolean {
        var anyUpdated = false
        for (message in messages) {
            // The non-short-circuit or makes every message get processed even after one has
            // already updated.
            anyUpdated = anyUpdated or updateIfPresent(message)
        }
        return anyUpdated
    }

    @Synchronized
    fun updateIfPresent(message: BaseMessage): Boolean {
        // Removing and then adding replaces the stored instance with the new one, because TreeSet
        // add alone would keep an existing equal element.
        return if (sortedMessages.remove(message)) {
            sortedMessages.add(message)
            true
        } else {
            false
        }
    }

    @Synchronized
    fun upsert(message: BaseMessage): Boolean {
        // Returns true when an element with the same createdAt was removed and replaced, and false
        // when the message is new; upsertAll relies on this.
        val added = sortedMessages.remove(message)
        sortedMessages.add(message)
        return added
    }

}
