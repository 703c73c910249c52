/*
 * Shuts the camera down. stop swaps the focal-point listener for one that ignores taps, stops
 * orientation tracking, then releases the device. releaseDevice stops the preview, closes the
 * device and clears the shared state, and CameraRestarter also calls it directly.
 */
package app.camera3

import orientation.OrientationStopper
import hardware.CameraDevice
import hardware.CollectionState
import touch.TouchPoint
import sensors.TaskListRequest

object CameraStopper {
    fun stop(collectionState: CollectionState, orientationSensor: TaskListRequest) {
        collectionState.focalPointView?.setFocalPointListener(NoOpFocalPointListener.NO_OP_LISTENER)
        OrientationStopper.stop(orientationSensor)
        releaseDevice(collectionState, collectionState.cameraDevice)
    }

    fun releaseDevice(collectionState: CollectionState, cameraDevice: CameraDevice) {
        cameraDevice.stopPreview()
        cameraDevice.close()
        collectionState.clear()
    }

    /**
     * Its listener discards every point it receives.
     */
    private object NoOpFocalPointListener {
        val NO_OP_LISTENER: (TouchPoint) -> Unit = object : (TouchPoint) -> Unit {
            override fun invoke(focalPoint: TouchPoint) {
                onFocalPointChanged(focalPoint)
            }

            private fun onFocalPointChanged(focalPoint: TouchPoint) {
            }
        }
    }
}
