/*
 * Shared base for rounded text badges. It inflates a FrameTextBinding layout into itself, then
 * reads a type code and a stroke flag from the styleable set that the subclass picks through
 * getType. Using those two values, it colours the label text and builds a GradientDrawable
 * background. All styling runs once in init, so it reflects only the attributes given at
 * construction. getType is called while the base constructor runs, so it must return a constant
 * and not depend on subclass fields.
 */
package com.quavivik.commonandroid.badge.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding2.FrameTextBinding
import app.display.dimenToPx
import com.quavivik.commonandroid.R
import java.util.Objects

abstract class BaseBadgeComponent @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : FrameLayout(context, attrs, defStyleAttrs) {

    private val binding: FrameTextBinding = FrameTextBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    // Holds one of the BADGE_TYPE_* codes as an Int, read as an integer and compared against the
    // Short constants after toInt().
    private var badgeType = BADGE_TYPE_INFO.toInt()
    private var strokeEnabled = false

    init {
        // Without attrs, both settings keep their defaults: INFO colours and no stroke.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, getType().styleableId)
            try {
                // The attribute named color is read as an integer type code (0 info, 1 primary, 2
                // solid, 3 average), not as a colour value.
                badgeType = typedArray.getInt(getType().color, badgeType)
                strokeEnabled = typedArray.getBoolean(getType().isStrokeOutside, strokeEnabled)
            } finally {
                typedArray.recycle()
            }
        }

        binding.root
        setTextColor(binding.label)
        // The corner radius is 18dp; for example, 54px at density 3.0.
        setBackground(dpToPx(18).toFloat())
    }

    private fun dpToPx(dp: Int): Float {
        val dm = resources.displayMetrics
        return dp * dm.density
    }

    private fun setBackground(radius: Float) {
        val original = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(original)
        val draw = GradientDrawable()

        // Codes map as 0 → defaultBadgeColor, 1 → dangerColor, 2 → inverseColor, 3 → averageColor,
        // and any unknown code falls back to the info colour.
        val colorResources = when (badgeType) {
            BADGE_TYPE_INFO.toInt() -> R.color.defaultBadgeColor
            BADGE_TYPE_PRIMARY.toInt() -> R.color.dangerColor
            BADGE_TYPE_SOLID.toInt() -> R.color.inverseColor
            BADGE_TYPE_AVERAGE.toInt() -> R.color.averageColor
            else -> R.color.defaultBadgeColor
        }

        val color = ContextCompat.getColor(context, colorResources)
        draw.setColor(color)
        draw.cornerRadius = radius

        // With a stroke, the border is dangerColor for SOLID badges and inverseColor for all
        // others. The label height is also set to 20.dimenToPx, with the same value as the badge's
        // minimum width.
        if (strokeEnabled) {
            if (badgeType == BADGE_TYPE_SOLID.toInt()) {
                draw.setStroke(2.dimenToPx, ContextCompat.getColor(context, R.color.dangerColor))
            } else {
                draw.setStroke(2.dimenToPx, ContextCompat.getColor(context, R.color.inverseColor))
            }
            val layoutParams = binding.label.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = 20.dimenToPx
            binding.label.layoutParams = layoutParams
            // setPadding takes raw pixels, unlike the dimenToPx-converted sizes around it.
            setPadding(6, 1, 6, 0)
            minimumWidth = 20.dimenToPx
        }

        draw.draw(canvas)
        background = draw
    }

    // PRIMARY text uses inverseColor and SOLID text uses dangerColor, which swaps the two colours
    // those types use for their backgrounds; every other type uses normalTextColor.
    private fun setTextColor(textView: TextView) {
        val color = when (badgeType) {
            BADGE_TYPE_PRIMARY.toInt() -> R.color.inverseColor
            BADGE_TYPE_SOLID.toInt() -> R.color.dangerColor
            else -> R.color.normalTextColor
        }

        textView.setTextColor(ContextCompat.getColor(textView.context, color))
    }

    // Subclasses wrap this as setNumber and setTitle.
    protected fun setText(text: String) {
        binding.label.text = text
    }

    abstract fun getType(): BadgeType

    // Each constant bundles the styleable array and the two attribute indices that init reads, so
    // a new badge subclass needs a matching entry here.
    enum class BadgeType(
        val styleableId: IntArray,
        val color: Int,
        val isStrokeOutside: Int,
    ) {
        NUMBER(
            Objects.requireNonNull(R.styleable.LPBadgeNumber, "LPBadgeNumber must not be null"),
            R.styleable.LPBadgeNumber_color,
            R.styleable.LPBadgeNumber_isStrokeOutside
        ),
        TEXT(
            Objects.requireNonNull(R.styleable.LPBadgeText, "LPBadgeText must not be null"),
            R.styleable.LPBadgeText_color,
            R.styleable.LPBadgeText_isStrokeOutside
        )
    }

    // The type codes are Shorts, so every comparison converts them with toInt() to match the Int
    // read from attributes.
    private companion object {
        const val BADGE_TYPE_INFO: Short = 0
        const val BADGE_TYPE_SOLID: Short = 2
        const val BADGE_TYPE_PRIMARY: Short = 1
        const val BADGE_TYPE_AVERAGE: Short = 3
    }
}
