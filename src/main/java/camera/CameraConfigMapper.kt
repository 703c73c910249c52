/*
 * Resolves one CaptureSettings from what the camera supports and what the configuration asks for.
 * Each configured selector is a function that gets the supported values and returns its choice.
 * Required fields go through selectOrThrow or selectJpegOrThrow, which turn a null or unsupported
 * choice into an exception. Sensitivity goes through selectOrNull and may end up null. The preview
 * size must be resolved first, because the limited-preview selector is built from it.
 */
package camera

import capability.CameraCapabilities
import capture.CaptureSettings
import configuration.CameraConfiguration
import exception.InvalidValueException
import exception.MissingValueException
import parameter.ConfigValue
import parameter.PreviewSize
import selector.filterSizes
import selector.selectWithFallback
import selector.spread

fun buildCaptureConfig(
    capabilities: CameraCapabilities,
    cameraConfiguration: CameraConfiguration,
): CaptureSettings {
    val previewSize = cameraConfiguration.previewSizeSelector
        .selectOrThrow(capabilities.previewSizes)

    // The limited-preview selector is rebuilt around the chosen preview size, so a limited preview
    // never gets wider than the main preview.
    val limitedPreviewSizeSelector = createSizeLimitedSelector(
        maxSize = previewSize,
        original = cameraConfiguration.limitedPreviewSizeSelector
    )

    val whiteBalance = cameraConfiguration.whiteBalanceSelector
        .selectOrThrow(capabilities.whiteBalanceModes)
    val flashMode = cameraConfiguration.flashSelector
        .selectOrThrow(capabilities.flashModes)
    val jpegQuality = cameraConfiguration.jpegQualitySelector
        .selectJpegOrThrow(capabilities.jpegQualityRange)
    val thumbQuality = cameraConfiguration.thumbnailQualitySelector
        .selectJpegOrThrow(capabilities.thumbnailQualityRange)
    val stabilizationMode = cameraConfiguration.stabilizationSelector
        .selectOrThrow(capabilities.stabilizationModes)
    val autoFocusMode = cameraConfiguration.autoFocusSelector
        .selectOrThrow(capabilities.autoFocusModes)
    val limitedPreviewSize = limitedPreviewSizeSelector
        .selectOrThrow(capabilities.limitedPreviewSizes)
    // Sensitivity is optional: a missing selector or a null choice both leave sensitivity null
    // instead of throwing.
    val sensitivityValue = cameraConfiguration.sensitivitySelector
        .selectOrNull(capabilities.sensitivityValues)

    return CaptureSettings(
        whiteBalanceMode = whiteBalance,
        flashMode = flashMode,
        jpegQuality = jpegQuality,
        thumbnailQuality = thumbQuality,
        stabilizationMode = stabilizationMode,
        autoFocusMode = autoFocusMode,
        sensitivity = sensitivityValue,
        previewSize = previewSize,
        limitedPreviewSize = limitedPreviewSize,
    )
}

/**
 * Null from the selector raises MissingValueException, and a value outside supported raises
 * InvalidValueException. The check matters because a selector may return a value the camera does
 * not list. reified keeps T::class.java available for the exception message.
 */
private inline fun <reified T : ConfigValue> ((Collection<T>) -> T?).selectOrThrow(supported: Set<T>): T {
    return this(supported)
        ?.also { selected ->
            if (!supported.contains(selected)) {
                throw InvalidValueException(selected, T::class.java, supported)
            }
        }
        ?: throw MissingValueException(T::class.java, supported)
}

private fun ((IntRange) -> Int?).selectJpegOrThrow(supported: IntRange): Int {
    return this(supported)
        ?.also { selected ->
            if (!supported.contains(selected)) {
                // javaObjectType reports java.lang.Integer rather than the primitive int class.
                // For example, with a range of 0..100 a selector returning 105 fails the contains
                // check and throws here.
                throw InvalidValueException(selected, Int::class.javaObjectType, supported)
            }
        }
        ?: throw MissingValueException("Jpeg quality", supported)
}

private fun <T> ((Collection<T>) -> T?)?.selectOrNull(supported: Set<T>): T? {
    return this?.invoke(supported)
}

private fun createSizeLimitedSelector(
    maxSize: PreviewSize,
    original: (Iterable<PreviewSize>) -> PreviewSize?,
): (Iterable<PreviewSize>) -> PreviewSize? {
    // Candidates are ordered by spreading the sizes around maxSize through original, then only
    // widths not above maxSize.width are kept. For example, with a maxSize width of 1280, a
    // 1920-wide size is dropped and a 1280-wide size stays.
    val priorityOrder = maxSize.sizesAround().spread(original)
    val filtered = filterSizes(priorityOrder) { it.width <= maxSize.width }
    // selectWithFallback receives original as its second argument, so the unfiltered selector
    // remains available to it.
    return selectWithFallback(filtered, original)
}
