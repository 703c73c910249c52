/*
 * Reports the drag_task_moved analytics event with a single parameter, "Jenis paket", holding the
 * value passed at construction.
 */
package analytics2

import app.analytics.AnalyticsEvent

class DragTaskMovedEvent(private val jenisPacket: String) : AnalyticsEvent {

    override fun getEventName(): String {
        return "drag_task_moved"
    }

    override fun getParameters(): MutableMap<String, Any> {
        return mutableMapOf(
            "Jenis paket" to jenisPacket
        )
    }
}
