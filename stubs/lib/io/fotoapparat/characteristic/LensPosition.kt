// Stand-in for Fotoapparat's LensPosition (library not served): which camera of the device is used.
package io.fotoapparat.characteristic

sealed class LensPosition {
    object Back : LensPosition()
    object Front : LensPosition()
}
