/*
 * Receives each group channel the data source reports as changed.
 */
package app.db2

import channel.GroupChannel

internal interface ChannelListener {
    fun onChannelChanged(channel: GroupChannel)
}
