// Stand-in for Fotoapparat's selector functions (library not served): each picks one of the values
// that the device's camera offers, or null when the wanted one is not offered.
package io.fotoapparat.selector

import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.parameter.Flash

fun back(): (Iterable<LensPosition>) -> LensPosition = { lenses -> lenses.firstOrNull { it == LensPosition.Back } ?: lenses.first() }

fun front(): (Iterable<LensPosition>) -> LensPosition = { lenses -> lenses.firstOrNull { it == LensPosition.Front } ?: lenses.first() }

fun off(): (Iterable<Flash>) -> Flash? = { modes -> modes.firstOrNull { it == Flash.Off } }

fun torch(): (Iterable<Flash>) -> Flash? = { modes -> modes.firstOrNull { it == Flash.Torch } }

fun manualJpegQuality(quality: Int): (IntRange) -> Int? = { range -> quality.takeIf { it in range } }
