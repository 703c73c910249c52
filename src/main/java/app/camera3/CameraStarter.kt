/*
 * Starts the camera and its preview. start rejects a second call while the state reports started,
 * then runs startPreview and begins orientation tracking, and passes any CameraException to the
 * callback. startPreview resets the shared state, prepares the device, opens its session, sets its
 * sensor orientation, sizes the preview view, and finally attaches and begins the preview.
 * CameraRestarter reuses startPreview without the started check.
 */
package app.camera3

import orientation.OrientationStarter
import events.CameraEventSource
import errors.CameraException
import java.io.IOException
import hardware.CollectionState
import sensors.TaskListRequest
import focus.FocalPointHelper

object CameraStarter {
    fun start(
        collectionState: CollectionState,
        orientationSensor: TaskListRequest,
        mainThreadErrorCallback: (CameraException) -> Unit
    ) {
        if (collectionState.isStarted) {
            throw IllegalStateException("Camera has already started!")
        }

        try {
            startPreview(collectionState, orientationSensor)
            OrientationStarter.start(collectionState, orientationSensor)
        } catch (exception: CameraException) {
            mainThreadErrorCallback.invoke(exception)
        }
    }

    fun startPreview(collectionState: CollectionState, orientationSensor: TaskListRequest) {
        collectionState.reset()
        val cameraDevice = collectionState.cameraDevice
        cameraDevice.prepare()
        CameraSessionController.openSession(collectionState, cameraDevice)
        cameraDevice.setSensorOrientation(orientationSensor.orientation)
        val previewSize = cameraDevice.previewSize
        collectionState.previewView.scaleType = collectionState.scaleType
        collectionState.previewView.setPreviewResolution(previewSize)
        // Each focal-point tap is wrapped in an event and posted to the bus rather than focusing
        // directly.
        collectionState.focalPointView?.setFocalPointListener { focalPoint ->
            collectionState.eventBus.post(CameraEventSource.Event(true) {
                FocalPointHelper.focus(collectionState, focalPoint)
            })
        }
        // An IOException here is only logged, so start still goes on to orientation tracking.
        try {
            cameraDevice.setPreview(collectionState.previewView.preview)
            cameraDevice.beginPreview()
        } catch (e: IOException) {
            collectionState.logger.log("Can't start preview because of the exception: $e")
        }
    }
}
