/*
 * Stamps a photo with text lines and a logo. applyWatermarks resolves location, address and time,
 * rotates the photo unless it came from the gallery, and copies it into a mutable bitmap. It then
 * draws every mark onto one canvas. Each text line goes through drawWatermarkText, which sizes the
 * text from the canvas area and asks computeTextPosition where to draw. Sizes and positions are
 * ratios of the image, so marks scale with resolution, and later draws paint over earlier ones.
 */
package app.util2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import app.camera2.WatermarkOptions
import app.camera2.WatermarkPosition.BOTTOM_CENTER
import app.camera2.WatermarkPosition.BOTTOM_LEFT
import app.camera2.WatermarkPosition.BOTTOM_RIGHT
import app.camera2.WatermarkPosition.CENTER
import app.camera2.WatermarkPosition.TOP_CENTER
import app.camera2.WatermarkPosition.TOP_LEFT
import app.camera2.WatermarkPosition.TOP_RIGHT

import com.google.android.gms.maps.model.LatLng
import com.quavivik.services.driver.R
import com.quavivik.services.driver.view.app.App
import utils.AddressResolver

import java.util.Calendar
import java.util.Date

object PhotoWatermarker {

    /**
     * Decodes the drawable and centers it horizontally and vertically. The options' paddingRatio
     * is then added directly to the y coordinate.
     */
    fun drawWatermarkImage(canvas: Canvas, watermarkImage: Int, watermarkOptions: WatermarkOptions, context: Context) {
        //Get bitmap from resource
        val icon = BitmapFactory.decodeResource(context.resources, watermarkImage)
        //Compute image position
        val x = (canvas.width - icon.width) / 2
        val y = ((canvas.height - icon.height) / 2) + watermarkOptions.paddingRatio

        val paint = Paint()
        // Alpha 100 of 255 leaves the logo partly see-through.
        paint.alpha = 100
        //Draw resource
        canvas.drawBitmap(icon, x.toFloat(), y, paint)
    }

    /**
     * Lays the text out with StaticLayout, wrapped to the canvas width less 20 pixels, then moves
     * the canvas origin to the computed point. The save and restore pair keeps that translation
     * from shifting later draws on the same canvas.
     */
    fun drawWatermarkText(result: Bitmap, canvas: Canvas, watermarkText: String, options: WatermarkOptions) {

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        // Scale grows with the square root of the pixel area. A 1000x1000 canvas gives 1000/250 =
        // 4, so textSizeRatio 0.07 yields 0.07*100*4 = 28 px text.
        val scale = Math.sqrt((canvas.width * canvas.height).toDouble()) / 250

        val textPaint = TextPaint()
        textPaint.textAlign = when (options.corner) {
            TOP_LEFT, BOTTOM_LEFT -> Paint.Align.LEFT
            TOP_CENTER, CENTER, BOTTOM_CENTER -> Paint.Align.CENTER
            TOP_RIGHT, BOTTOM_RIGHT -> Paint.Align.RIGHT
        }
        textPaint.textSize = (options.textSizeRatio * 100 * scale).toFloat()
        textPaint.color = options.textColor
        textPaint.alpha = 100

        if (options.shadowColor != null) {
            // The shadow radius is half the size ratio times the canvas width, e.g. 0.07*1000/2 =
            // 35. With zero offsets the shadow spreads evenly around the glyphs.
            textPaint.setShadowLayer((options.textSizeRatio * canvas.width / 2), 0f, 0f, options.shadowColor)
        }
        options.typeface?.let {
            textPaint.typeface = it
        }
        // Padding is measured against the bitmap's width for both axes, e.g. 0.15*1000 = 150 px.
        val offset = options.paddingRatio * result.width
        val staticLayout = StaticLayout(watermarkText,
                textPaint,
                ((canvas.width - 2 * 10)),
                Layout.Alignment.ALIGN_NORMAL,
                1f,
                0f,
                false)
        canvas.save()
        val coordinates = computeTextPosition(
                watermarkText,
                paint,
                options,
                canvas.width,
                canvas.height,
                offset)
        canvas.translate(coordinates.x, coordinates.y)
        staticLayout.draw(canvas)
        canvas.restore()
    }

    /**
     * Takes x from the corner's horizontal side and y from its vertical side, each inset by
     * offset. Centered cases use half the canvas size.
     */
    fun computeTextPosition(watermarkText: String, paint: Paint, options: WatermarkOptions, canvasWidth: Int, canvasHeight: Int, offset: Float): PointF {
        val x: Float = when (options.corner) {
            TOP_LEFT, BOTTOM_LEFT -> offset
            CENTER, TOP_CENTER, BOTTOM_CENTER -> (canvasWidth / 2).toFloat()
            TOP_RIGHT, BOTTOM_RIGHT -> (canvasWidth - offset)
        }
        val y: Float = when (options.corner) {
            TOP_LEFT, TOP_CENTER, TOP_RIGHT -> {
                val r = Rect()
                paint.getTextBounds(watermarkText, 0, watermarkText.length, r)
                // Top corners move down by the measured height of the text in the given paint,
                // plus offset.
                r.height() + offset
            }
            CENTER -> (canvasHeight / 2) - offset
            // Bottom rows sit offset above the bottom edge. On a 1000x1000 image the address
            // (0.15) lands at 850, the time (0.20) at 800 and the date (0.25) at 750, stacking the
            // date above the time above the address.
            BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT -> canvasHeight - offset
        }
        return PointF(x, y)
    }

    fun applyWatermarks(photo: Bitmap, packageId: String?,context: Context, location: LatLng? = null, time: Long? = null, isFrontCamera : Boolean, isFromGallery: Boolean = false): Bitmap {
        // Each coordinate falls back from the given location to the current one, then a fresh
        // request, then 0.0.
        val latitude = location?.latitude ?: LocationHelper.getCurrentLocation()?.latitude ?: LocationHelper.requestFreshLocation(App.getContext())?.latitude ?: 0.0
        val longitude = location?.longitude ?: LocationHelper.getCurrentLocation()?.longitude ?: LocationHelper.requestFreshLocation(App.getContext())?.longitude ?: 0.0

        val geocodeAddress = AddressResolver.getAddress(latitude, longitude, context)

        // A null time stamps the current moment.
        val taskDate = time.asDate
        val taskDateLine = taskDate.dateLine
        val taskDateText = taskDateLine.reformatForServer
        val taskTimeText = taskDate.timeText

        // A null package id draws an empty line.
        val packageIdText = packageId ?: ""

        var rotationFloat = if (isFrontCamera) -90f else 90f

        val matrix = Matrix()
        // Gallery photos keep an identity matrix and are not rotated. Camera photos turn -90
        // degrees for the front camera and 90 degrees otherwise.
        if (!isFromGallery) matrix.setRotate(rotationFloat)

        val rotatedBitmap = Bitmap.createBitmap(
                photo, // Source
                0, // X
                0, // Y
                photo.getWidth(), // Width
                photo.getHeight(), // Height
                matrix, // Transformation matrix
                true // Is filtering
        )
        // A Canvas needs a mutable bitmap, so the rotated bitmap is copied as mutable ARGB_8888.
        // The rotated bitmap is still passed below only for its width, which matches the copy.
        val result = rotatedBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)

        // The package id uses the largest text ratio. It is centered horizontally and raised above
        // the vertical middle by 0.15 of the width.
        drawWatermarkText(rotatedBitmap, canvas, packageIdText, WatermarkOptions(
                corner = CENTER,
                textSizeRatio = .15f,
                paddingRatio = .15f
        ))

        // The gallery label's smaller padding (0.07) places it below the address line.
        if (isFromGallery) drawWatermarkText(rotatedBitmap, canvas,
                context.getString(R.string.upload_via_gallery_watermark),
                WatermarkOptions(
                        corner = BOTTOM_CENTER,
                        textSizeRatio = .07f,
                        paddingRatio = .07f,
                        typeface = Typeface.create("@montserrat_semi_bold", Typeface.NORMAL))
        )

        drawWatermarkText(rotatedBitmap, canvas, geocodeAddress, WatermarkOptions(
                corner = BOTTOM_CENTER,
                textSizeRatio = .07f,
                paddingRatio = .15f,
                typeface = Typeface.create("@montserrat_semi_bold", Typeface.NORMAL)
        ))

        drawWatermarkText(rotatedBitmap, canvas, taskDateText, WatermarkOptions(
                corner = BOTTOM_CENTER,
                textSizeRatio = .07f,
                paddingRatio = .25f,
                typeface = Typeface.create("@montserrat_semi_bold", Typeface.NORMAL)
        ))

        drawWatermarkText(rotatedBitmap, canvas, taskTimeText, WatermarkOptions(
                corner = BOTTOM_CENTER,
                textSizeRatio = .07f,
                paddingRatio = .20f,
                typeface = Typeface.create("@montserrat_semi_bold", Typeface.NORMAL)
        ))

        // The logo is drawn last, so it paints over any text it overlaps.
        drawWatermarkImage(canvas, R.drawable.logo, WatermarkOptions(
                paddingRatio = .15f),
                context)

        return result
    }

    /**
     * Milliseconds since the epoch, or the current time when null.
     */
    private val Long?.asDate: Date
        get() {
            return if (this != null) {
                Date(this)
            } else {
                Calendar.getInstance().time
            }
        }

    private val Date.dateLine
        get() = DateUtil.formatDate(this, "EE*dd*MM*yyyy")

    private val String.reformatForServer
        get() = DateUtil.formatServerDate(this)

    private val Date.timeText
        get() = DateUtil.formatDate(this, "HH:mm")
}
