package dao

import poll.Poll

/**
 * The poll table (app.poll.PollDaoImpl).
 */
interface PollDao {
    fun upsert(poll: Poll): Poll
    fun get(pollId: Long): Poll?
    fun clear()
}
