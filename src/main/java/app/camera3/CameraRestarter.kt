/*
 * Tears down the current camera device and brings its preview back up, optionally with a new lens
 * selector and configuration kept in the shared CollectionState. reconfigure checks whether a
 * device is live: if not, it only stores the new settings; otherwise it writes them and calls
 * restartCamera. restartCamera releases the old device through CameraStopper before
 * CameraStarter.startPreview opens the preview again, and it passes any CameraException to the
 * callback instead of throwing it.
 */
package app.camera3

import lens.LensPosition
import configuration.CameraConfiguration
import errors.CameraException
import hardware.CameraDevice
import hardware.CollectionState
import sensors.TaskListRequest

object CameraRestarter {
    fun restartCamera(
        collectionState: CollectionState,
        oldCameraDevice: CameraDevice,
        orientationSensor: TaskListRequest,
        mainThreadErrorCallback: (CameraException) -> Unit
    ) {
        CameraStopper.releaseDevice(collectionState, oldCameraDevice)
        try {
            CameraStarter.startPreview(collectionState, orientationSensor)
        } catch (exception: CameraException) {
            mainThreadErrorCallback(exception)
        }
    }

    fun reconfigure(
        collectionState: CollectionState,
        newLensPositionSelector: (Iterable<LensPosition>) -> LensPosition?,
        newConfiguration: CameraConfiguration,
        mainThreadErrorCallback: (CameraException) -> Unit,
        orientationSensor: TaskListRequest
    ) {
        // No camera device available yet: only store the new selection.
        val cameraDevice = try {
            // Reading the device throws IllegalStateException when none is held, and that is
            // turned into null here.
            collectionState.cameraDevice
        } catch (e: IllegalStateException) {
            null
        }

        if (cameraDevice == null) {
            collectionState.lensPositionSelector = newLensPositionSelector
            collectionState.setConfiguration(newConfiguration)
        } else if (collectionState.lensPositionSelector != newLensPositionSelector) {
            collectionState.lensPositionSelector = newLensPositionSelector
            collectionState.setConfiguration(newConfiguration)
            restartCamera(collectionState, cameraDevice, orientationSensor, mainThreadErrorCallback)
        } else {
            collectionState.setConfiguration(newConfiguration)
            restartCamera(collectionState, cameraDevice, orientationSensor, mainThreadErrorCallback)
        }
    }
}
