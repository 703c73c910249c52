// Stand-in for Fotoapparat's Resolution (library not served): a preview or picture size in pixels.
package io.fotoapparat.parameter

data class Resolution(val width: Int, val height: Int)
