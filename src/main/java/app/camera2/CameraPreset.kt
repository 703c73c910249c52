package app.camera2

import bn.c_2
import dn.a_2
import do_.d_2
import do_.f_2
import do_.g_2

sealed class CameraPreset(
  val lensPosition: (Iterable<c_2>) -> c_2,
  var configuration: a_2 = a_2(
    primaryStateInitial = d_2.a(),
    secondaryStateInitial = f_2.a(72),
    // Prefer a preview size that fits within 854x480
    previewSizeSelector = { maxByOrNull { if (it.l <= 854 && it.m <= 480) 1 else 0 } },
  )
) {

  object DefaultPreset : CameraPreset(g_2.a())

  object AlternatePreset : CameraPreset(g_2.c())

  companion object
}
