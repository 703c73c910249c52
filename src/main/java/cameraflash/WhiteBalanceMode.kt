package cameraflash

/**
 * The light the camera shoots under: its own flash, or the scene's light as it is.
 */
enum class WhiteBalanceMode {
    Auto,
    Flash
}
