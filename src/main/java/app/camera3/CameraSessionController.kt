/*
 * Pushes capture settings and the error callback onto a camera device from inside a launched
 * coroutine. applyConfiguration updates the shared state first, so the settings that openSession
 * builds from that state include the update.
 */
package app.camera3

import configuration.CameraConfigurationUpdate
import hardware.CameraDevice
import hardware.CollectionState
import coroutines.CoroutineBuilders

object CameraSessionController {
    fun openSession(collectionState: CollectionState, cameraDevice: CameraDevice) {
        CoroutineBuilders.launch {
            // The settings are built from the state as it stands when the coroutine body runs.
            val captureSettings = collectionState.createCaptureSettings(cameraDevice)
            val errorCallback = collectionState.errorCallback
            cameraDevice.applyCaptureSettings(captureSettings)
            cameraDevice.setErrorCallback(errorCallback)
        }
    }

    fun applyConfiguration(collectionState: CollectionState, newConfiguration: CameraConfigurationUpdate) {
        val cameraDevice = collectionState.cameraDevice
        collectionState.updateConfiguration(newConfiguration)
        openSession(collectionState, cameraDevice)
    }
}
