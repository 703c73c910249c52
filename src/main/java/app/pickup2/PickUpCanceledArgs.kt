package app.pickup2

import android.os.Bundle

/**
 * The arguments PickUpCanceledActivity is started with: the id of the cancelled pickup task.
 */
data class PickUpCanceledArgs(val taskId: Long) {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PickUpCanceledArgs = PickUpCanceledArgs(bundle.getLong("taskId"))
    }
}
