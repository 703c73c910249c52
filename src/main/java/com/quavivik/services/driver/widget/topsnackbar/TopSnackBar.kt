/*
 * Builds a transient message bar on top of BaseTransientBottomBar and lets callers style it
 * through chained setters. A factory in the companion object climbs from a given view to a host
 * ViewGroup and inflates one of two layouts whose root is a SnackbarContentLayout. It then wraps
 * that layout in a TopSnackBar and applies the message and duration. Every setter afterwards
 * reaches the content layout as the first child of getView() and returns the same bar, so calls
 * can be chained. Setters that change the background overwrite each other, so the last one called
 * decides the background.
 */
package com.quavivik.services.driver.widget.topsnackbar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.quavivik.services.driver.R
import app.util2.ButtonStatus

class TopSnackBar private constructor(
    parent: ViewGroup,
    content: View,
    contentViewCallback: BaseTransientBottomBar.ContentAnimationCallback,
    withMargin: Boolean
) : BaseTransientBottomBar<TopSnackBar>(parent, content, contentViewCallback, withMargin) {

    /**
     * Layout for the bar that, after the normal measuring pass, stretches children declared
     * MATCH_PARENT to the full inner width.
     */
    class SnackBarLayout(context: Context, attrs: AttributeSet) :
        BaseTransientBottomBar.SnackbarBaseLayout(context, attrs) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            val childCount = childCount
            // Width inside the padding; for example, a measured width of 1080 with 16 on each side
            // gives 1048 for each matching child.
            val availableWidth = measuredWidth - paddingLeft - paddingRight
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child.layoutParams.width == LayoutParams.MATCH_PARENT) {
                    // The child is measured again with an exact width and with its height from the
                    // first pass held fixed, so only its width changes.
                    child.measure(
                        MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child.measuredHeight, MeasureSpec.EXACTLY)
                    )
                }
            }
        }
    }

    companion object {
        const val LENGTH_LONG = -1
        const val LENGTH_INDEFINITE = -2
        fun getLengthLong(): Int {
            return LENGTH_LONG
        }

        fun getLengthIndefinite(): Int {
            return LENGTH_INDEFINITE
        }

        /**
         * Inflates the custom layout, then sets the text and duration on the new bar. The layout
         * root must be a SnackbarContentLayout or the cast throws ClassCastException.
         */
        fun make(
            view: View,
            text: CharSequence,
            duration: Int,
            doubleButton: Boolean = false,
            withMargin: Boolean = true,
            isCustom: Boolean = false
        ): TopSnackBar {
            // findSuitableParent returns null when neither a CoordinatorLayout nor a FrameLayout
            // lies on the path upward, and creation then stops with IllegalArgumentException.
            val parent: ViewGroup = findSuitableParent(view)
                ?: throw IllegalArgumentException(
                    "No suitable parent found from the give" +
                        "   n view. Please provide a valid view."
                )
            val customView = LayoutInflater.from(parent.context)
                .inflate(R.layout.design_layout_top_snackbar_include_custom, parent, false)
            val content = customView as SnackbarContentLayout
            val snackBar =
                TopSnackBar(parent, customView, content as BaseTransientBottomBar.ContentAnimationCallback, withMargin)
            snackBar.setMessage(text, isCustom)
            snackBar.setDuration(duration)
            return snackBar
        }

        /**
         * Walks from the view up through its parents. A CoordinatorLayout is returned at once, and
         * so is a FrameLayout whose id is android.R.id.content. Any other FrameLayout becomes the
         * fallback, and later hits overwrite earlier ones, so the highest such FrameLayout wins.
         * For example, a button inside FrameLayout A inside FrameLayout B, with no content view
         * above, yields B.
         */
        private fun findSuitableParent(view: View): ViewGroup? {
            var view: View? = view
            var fallback: ViewGroup? = null
            do {
                if (view is CoordinatorLayout) {
                    // We've found a CoordinatorLayout, use it
                    return view
                } else if (view is FrameLayout) {
                    if (view.id == android.R.id.content) {
                        // If we've hit the decor content view, then we didn't find a CoL in the
                        // hierarchy, so use it.
                        return view
                    } else {
                        // It's not the content view but we'll use it as our fallback
                        fallback = view
                    }
                }

                if (view != null) {
                    // Else, we will loop and crawl up the view hierarchy and try to find a
                    // parent
                    val parent = view.parent
                    // A parent that is not a View ends the climb.
                    view = if (parent is View) parent else null
                }
            } while (view != null)

            // If we reach here then we didn't find a CoL or a suitable content view so we'll
            // fallback
            return fallback
        }

        /**
         * Same steps as make, but it inflates the layout with a left action button. That button is
         * made visible here only when doubleButton is true; otherwise it keeps the visibility the
         * layout gives it.
         */
        fun makeWithDoubleButton(
            view: View,
            text: CharSequence,
            duration: Int,
            doubleButton: Boolean = false,
            withMargin: Boolean = true,
            isCustom: Boolean = false
        ): TopSnackBar {
            val parent: ViewGroup = findSuitableParent(view)
                ?: throw IllegalArgumentException(
                    "No suitable parent found from the give" +
                        "   n view. Please provide a valid view."
                )
            val customView = LayoutInflater.from(parent.context)
                .inflate(R.layout.design_layout_top_snackbar_include, parent, false)
            val content = customView as SnackbarContentLayout
            if (doubleButton) {
                content.findViewById<Button>(R.id.snackbar_left_action).visibility = View.VISIBLE
            }
            val snackBar =
                TopSnackBar(parent, customView, content as BaseTransientBottomBar.ContentAnimationCallback, withMargin)
            snackBar.setMessage(text, isCustom)
            snackBar.setDuration(duration)
            return snackBar
        }
    }

    /**
     * Empty text or a null listener hides the right action and clears its click handler. Otherwise
     * the button shows the text, and a click runs the listener first and then dispatchDismiss(1).
     * The layout must provide an action view, or the !! throws NullPointerException.
     */
    fun setAction(text: CharSequence, listener: View.OnClickListener?): TopSnackBar {
        val contentView = (getView().getChildAt(0) as SnackbarContentLayout)
        val actionButton = contentView.actionView
        if (TextUtils.isEmpty(text) || listener == null) {
            actionButton!!.visibility = View.GONE
            actionButton.setOnClickListener(null)
        } else {
            actionButton!!.visibility = View.VISIBLE
            actionButton.text = text
            actionButton.setOnClickListener {
                listener.onClick(it)
                dispatchDismiss(1)
            }
        }
        return this
    }

    fun setActionTextColor(color: Int): TopSnackBar {
        val contentView = (getView().getChildAt(0) as SnackbarContentLayout)
        val actionButton = contentView.actionView
        actionButton!!.setTextColor(color)
        return this
    }

    /**
     * Each of the four ButtonStatus values picks its own background drawable for the content
     * layout. This replaces any earlier background, including the one from
     * applyNoRadiusBackground.
     */
    fun setType(typeSnackbar: ButtonStatus): TopSnackBar {
        val contentView = (getView().getChildAt(0) as SnackbarContentLayout)
        when (typeSnackbar) {
            ButtonStatus.NORMAL -> contentView.setBackgroundResource(R.drawable.custom_snackbar_background)
            ButtonStatus.SUCCESS -> contentView.setBackgroundResource(R.drawable.custom_snackbar_background_success)
            ButtonStatus.FAILED -> contentView.setBackgroundResource(R.drawable.custom_snackbar_background_failed)
            ButtonStatus.GREY -> contentView.setBackgroundResource(R.drawable.custom_snackbar_background_grey)
        }
        return this
    }

    /**
     * The argument is treated as a color resource id and resolved against the context before it is
     * applied to the line view.
     */
    fun setLineColor(backgroundColor: Int): TopSnackBar {
        val contentView = (getView().getChildAt(0) as SnackbarContentLayout)
        val lineBackground = contentView.viewLine
        lineBackground!!.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColor))
        return this
    }

    /**
     * A null resource hides the icon; otherwise the id is set as the image view's background, not
     * its image source. If the layout has no image view, nothing happens.
     */
    fun setIcon(iconRes: Int?): TopSnackBar {
        val contentView = (getView().getChildAt(0) as SnackbarContentLayout)
        val imgIcon = contentView.imageRes
        if (iconRes != null) {
            imgIcon?.visibility = View.VISIBLE
            imgIcon?.setBackgroundResource(iconRes)
        } else {
            imgIcon?.visibility = View.GONE
        }
        return this
    }

    /**
     * Works like setAction, but for the left button: the same hiding rule applies, and a click
     * runs the listener before dispatchDismiss(1).
     */
    fun setLeftAction(text: CharSequence, listener: View.OnClickListener?): TopSnackBar {
        val contentView = (getView().getChildAt(0) as SnackbarContentLayout)
        val actionButton = contentView.actionLeftView
        if (TextUtils.isEmpty(text) || listener == null) {
            actionButton!!.visibility = View.GONE
            actionButton.setOnClickListener(null)
        } else {
            actionButton!!.visibility = View.VISIBLE
            actionButton.text = text
            actionButton.setOnClickListener {
                listener.onClick(it)
                dispatchDismiss(1)
            }
        }
        return this
    }

    fun setLeftActionTextColor(color: Int): TopSnackBar {
        val contentView = (getView().getChildAt(0) as SnackbarContentLayout)
        val actionButton = contentView.actionLeftView
        actionButton!!.setTextColor(color)
        return this
    }

    /**
     * In custom mode the plain message view and the line are hidden, and the text goes into the
     * custom message view in white. It is passed as a String, so any spans are dropped. Otherwise
     * the plain message view and the line are shown and receive the text unchanged.
     */
    fun setMessage(message: CharSequence, isCustom: Boolean): TopSnackBar {
        val contentView = (getView().getChildAt(0) as SnackbarContentLayout)
        val messageView = contentView.messageView
        val viewMessageCustom = contentView.messageCustomView
        val viewLine = contentView.viewLine
        if (isCustom) {
            viewMessageCustom?.setTextColor(ContextCompat.getColor(getContext(), R.color.white))
            messageView?.visibility = View.GONE
            viewLine?.visibility = View.GONE
            viewMessageCustom?.apply {
                text = message.toString()
            }
        } else {
            messageView?.visibility = View.VISIBLE
            viewLine?.visibility = View.VISIBLE
            messageView?.apply {
                text = message
            }
        }
        return this
    }

    /**
     * Swaps in the no-radius background drawable and sets padding of 15 pixels on the left, top
     * and right, with none at the bottom. A later setType call replaces the background but leaves
     * this padding in place.
     */
    fun applyNoRadiusBackground(): TopSnackBar {
        val contentView = (getView().getChildAt(0) as SnackbarContentLayout)
        contentView.setBackgroundResource(R.drawable.custom_snackbar_background_no_radius)
        contentView.setPadding(15, 15, 15, 0)
        return this
    }
}
