// Stand-in for Fotoapparat's FocalRequest (library not served): a tap to focus on the preview.
package io.fotoapparat.hardware.metering

import io.fotoapparat.parameter.Resolution

data class FocalRequest(val point: PointF, val previewResolution: Resolution)
