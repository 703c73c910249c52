package dao

import poll.Poll

/**
 * The poll table of the local cache (app.poll.PollDaoImpl).
 */
interface PollDao {
    /** Stores the poll, merging it with a stored one of the same id; returns what is stored. */
    fun upsert(poll: Poll): Poll

    /** The stored poll of this id that is not deleted, or null. */
    fun get(pollId: Long): Poll?

    /** Deletes every stored poll. */
    fun clear()
}
