/*
 * A header bar built on ConstraintLayout that shows a title, a search field or both, with an
 * optional back button. The setters store label, hint, style and search icon in fields, and style
 * or icon changes run applyLayout, which rewrites the constraints of headerLayout through
 * ConstraintSet and reinstalls one text watcher. Style and icon are each remembered, so changing
 * one re-applies the other. The lateinit views must be assigned before any setter runs, or Kotlin
 * throws UninitializedPropertyAccessException. setBackButton should come before setHeaderStyle,
 * because applyLayout reads showBackButton to decide where the title or search starts.
 */
package com.quavivik.commonandroid.header

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.quavivik.commonandroid.R
import com.quavivik.commonandroid.form.LPAutoCompleteTextView

@SuppressLint("UseCompatLoadingForDrawables")
class LPHeaderDA protected constructor(context: Context) : ConstraintLayout(context) {
    /**
     * Field read by getTextFromSearch and setSearchHint, and given its icon and text watcher by
     * applyLayout.
     */
    private lateinit var searchView: LPAutoCompleteTextView

    /**
     * Fallback used when setHeaderLabel receives null.
     */
    private var defaultHeaderLabel: String? = null

    /**
     * Fallback used when setSearchHint receives null.
     */
    private var defaultSearchHint: String? = null

    /**
     * Used when setBackButton gets a null image; if this is also null, setImageDrawable(null)
     * leaves the button with no image.
     */
    private var defaultBackIcon: Drawable? = null

    /**
     * 0 is title only, 1 is title above search, 2 is search only; it starts at 0 and is used
     * whenever applyLayout gets no style.
     */
    private var defaultHeaderStyle: Int = 0

    /**
     * Passed by setHeaderStyle so a restyle keeps the chosen icon; when it is null, applyLayout
     * uses R.drawable.ic_search.
     */
    private var defaultSearchImage: Int? = null

    /**
     * Set true only by setBackButton and never reset here; applyLayout anchors the title or search
     * start to ivBackArrow when it is true.
     */
    private var showBackButton: Boolean = false

    /**
     * Read only in style 2: if this or either of the next two flags is true, neither search branch
     * runs and the container keeps its current constraints.
     */
    private var hasEndIcon: Boolean = false

    private var hasTrailingAction: Boolean = false

    private var hasDivider: Boolean = false

    /**
     * Watcher added by the last applyLayout, kept so the next call can remove it before adding a
     * new one.
     */
    private var searchWatcher: TextWatcher? = null

    private lateinit var headerLayout: ConstraintLayout

    private lateinit var backButton: ImageButton

    private lateinit var titleView: TextView

    private lateinit var searchContainer: ConstraintLayout

    fun getTextFromSearch(): String = searchView.text.toString()

    fun setSearchHint(hint: String?) {
        // A null hint falls back to defaultSearchHint.
        searchView.hint = hint ?: defaultSearchHint
    }

    fun setBackButton(backButtonImage: Int?) {
        // Calling this shows the back button. A null image only switches to the default back icon.
        showBackButton = true
        // Always VISIBLE here, since the flag was just set; the constraints that move the title or
        // search next to the arrow only change on the next applyLayout.
        backButton.visibility = if (showBackButton) View.VISIBLE else View.GONE
        if (null != backButtonImage) {
            backButton.setImageResource(backButtonImage)
        } else {
            backButton.setImageDrawable(defaultBackIcon)
        }
        // The click finishes the hosting Activity, so the view's context must be an Activity, or
        // the cast throws ClassCastException when the button is tapped.
        backButton.setOnClickListener {
            (context as Activity).finish()
        }
    }

    fun setHeaderLabel(textLabel: String?) {
        // A null label falls back to defaultHeaderLabel.
        titleView.text = textLabel ?: defaultHeaderLabel
    }

    fun setHeaderStyle(style: Int) {
        // The style is kept for later rebuilds, and the search icon chosen before stays.
        defaultHeaderStyle = style
        // Passing the stored image keeps a custom search icon across a style change; null here
        // means ic_search.
        applyLayout(headerStyle = style, searchImage = defaultSearchImage)
    }

    fun setSearchImage(image: Int) {
        // The image is kept for later rebuilds, and the layout keeps the style chosen before.
        defaultSearchImage = image
        // headerStyle stays null, so applyLayout falls back to defaultHeaderStyle.
        applyLayout(searchImage = image)
    }

    private fun applyLayout(headerStyle: Int? = null, searchImage: Int? = null) {
        val constraintSet = ConstraintSet()
        // Display density, not pixels; a dp value becomes px as dp * density + 0.5, truncated.
        // With density 2.75, 16dp gives 44.5, so 44, and 12dp gives 33.5, so 33.
        val px = resources.displayMetrics.density
        // A style other than 0, 1 or 2 matches no branch, so the constraints stay as they are
        // while the icon and watcher are still reset below.
        when (headerStyle ?: defaultHeaderStyle) {
            // title only
            0 -> {
                searchContainer.visibility = View.GONE
                titleView.visibility = View.VISIBLE

                if(showBackButton){
                    // Each clone reads the current constraints from headerLayout, so changes
                    // already applied are kept, and applyTo commits them before the next clone.
                    constraintSet.clone(headerLayout)
                    constraintSet.connect(
                        R.id.tvTitleTool,
                        ConstraintSet.START,
                        R.id.ivBackArrow,
                        ConstraintSet.END,
                        (12 * px + 0.5f).toInt()
                    )
                    constraintSet.applyTo(headerLayout)
                }else{
                    constraintSet.clone(headerLayout)
                    constraintSet.connect(
                        R.id.tvTitleTool,
                        ConstraintSet.START,
                        R.id.headerLayout,
                        ConstraintSet.START,
                        (16 * px + 0.5f).toInt()
                    )
                    constraintSet.applyTo(headerLayout)
                }

                // Equal 16dp top and bottom margins to the parent centre the title vertically in
                // the header.
                constraintSet.clone(headerLayout)
                val m16 = (16 * px + 0.5f).toInt()
                constraintSet.connect(R.id.tvTitleTool, ConstraintSet.TOP, R.id.headerLayout, ConstraintSet.TOP, m16)
                constraintSet.connect(R.id.tvTitleTool, ConstraintSet.BOTTOM, R.id.headerLayout, ConstraintSet.BOTTOM, m16)
                constraintSet.applyTo(headerLayout)

            }

            // search only
            2 -> {
                searchContainer.visibility = View.VISIBLE
                titleView.visibility = View.GONE

                if(!showBackButton && !hasEndIcon && !hasTrailingAction && !hasDivider){
                    constraintSet.clone(headerLayout)
                    // Clearing removes every constraint on searchAnchor, so it no longer takes
                    // part in the search-only layout.
                    constraintSet.clear(R.id.searchAnchor)
                    val m16 = (16 * px + 0.5f).toInt()
                    constraintSet.connect(R.id.clSearchContainer, ConstraintSet.TOP, R.id.headerLayout, ConstraintSet.TOP, m16)
                    constraintSet.connect(R.id.clSearchContainer, ConstraintSet.BOTTOM, R.id.headerLayout, ConstraintSet.BOTTOM, m16)
                    constraintSet.connect(R.id.clSearchContainer, ConstraintSet.START, R.id.headerLayout, ConstraintSet.START, m16)
                    constraintSet.connect(R.id.clSearchContainer, ConstraintSet.END, R.id.headerLayout, ConstraintSet.END, m16)
                    constraintSet.applyTo(headerLayout)
                }

                // The width of 0 makes the container match constraints, so it stretches from 12dp
                // after the back arrow to 16dp before the parent end.
                if(showBackButton && !hasEndIcon && !hasTrailingAction && !hasDivider){
                    constraintSet.clone(headerLayout)
                    val m16 = (16 * px + 0.5f).toInt()
                    constraintSet.connect(R.id.clSearchContainer, ConstraintSet.TOP, R.id.headerLayout, ConstraintSet.TOP, m16)
                    constraintSet.connect(R.id.clSearchContainer, ConstraintSet.BOTTOM, R.id.headerLayout, ConstraintSet.BOTTOM, m16)
                    constraintSet.connect(
                        R.id.clSearchContainer,
                        ConstraintSet.START,
                        R.id.ivBackArrow,
                        ConstraintSet.END,
                        (12 * px + 0.5f).toInt()
                    )
                    constraintSet.connect(R.id.clSearchContainer, ConstraintSet.END, R.id.headerLayout, ConstraintSet.END, m16)
                    constraintSet.constrainWidth(R.id.clSearchContainer, 0)
                    constraintSet.applyTo(headerLayout)
                }

            }

            // title with search below
            1 -> {
                searchContainer.visibility = View.VISIBLE
                titleView.visibility = View.VISIBLE

                if(showBackButton){
                    constraintSet.clone(headerLayout)
                    constraintSet.connect(
                        R.id.tvTitleTool,
                        ConstraintSet.START,
                        R.id.ivBackArrow,
                        ConstraintSet.END,
                        (12 * px + 0.5f).toInt()
                    )
                    constraintSet.applyTo(headerLayout)
                }else{
                    constraintSet.clone(headerLayout)
                    constraintSet.connect(
                        R.id.tvTitleTool,
                        ConstraintSet.START,
                        R.id.headerLayout,
                        ConstraintSet.START,
                        (16 * px + 0.5f).toInt()
                    )
                    constraintSet.applyTo(headerLayout)
                }

                // Title bottom to search top and search top to title bottom link the two views
                // both ways, so they stack with 16dp above the title, between them and below the
                // search.
                constraintSet.clone(headerLayout)
                constraintSet.connect(
                    R.id.tvTitleTool,
                    ConstraintSet.TOP,
                    R.id.headerLayout,
                    ConstraintSet.TOP,
                    (16 * px + 0.5f).toInt()
                )
                constraintSet.connect(
                    R.id.tvTitleTool,
                    ConstraintSet.BOTTOM,
                    R.id.clSearchContainer,
                    ConstraintSet.TOP,
                    (16 * px + 0.5f).toInt()
                )
                constraintSet.connect(
                    R.id.clSearchContainer,
                    ConstraintSet.TOP,
                    R.id.tvTitleTool,
                    ConstraintSet.BOTTOM,
                    0
                )
                constraintSet.connect(
                    R.id.clSearchContainer,
                    ConstraintSet.BOTTOM,
                    R.id.headerLayout,
                    ConstraintSet.BOTTOM,
                    (16 * px + 0.5f).toInt()
                )
                // The search box is inset 14dp on each side, independent of the back button.
                constraintSet.connect(
                    R.id.clSearchContainer,
                    ConstraintSet.START,
                    R.id.headerLayout,
                    ConstraintSet.START,
                    (14 * px + 0.5f).toInt()
                )
                constraintSet.connect(
                    R.id.clSearchContainer,
                    ConstraintSet.END,
                    R.id.headerLayout,
                    ConstraintSet.END,
                    (14 * px + 0.5f).toInt()
                )
                // The back arrow and the three action icons have their bottoms pinned to the
                // search top, so they stay in the title row instead of spanning the full header.
                constraintSet.connect(
                    R.id.ivBackArrow,
                    ConstraintSet.BOTTOM,
                    R.id.clSearchContainer,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    R.id.ivAction1,
                    ConstraintSet.BOTTOM,
                    R.id.clSearchContainer,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    R.id.ivAction2,
                    ConstraintSet.BOTTOM,
                    R.id.clSearchContainer,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    R.id.ivAction3,
                    ConstraintSet.BOTTOM,
                    R.id.clSearchContainer,
                    ConstraintSet.TOP
                )
                constraintSet.applyTo(headerLayout)

            }

        }

        // The same icon resource is set again on every text change through the watcher below.
        searchView.setIcon(searchImage ?: R.drawable.ic_search, true)
        // The old watcher is removed first, so repeated applyLayout calls never stack watchers
        // that each reset the icon.
        searchWatcher?.let { searchView.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                searchView.setIcon(searchImage ?: R.drawable.ic_search, true)
            }

            override fun afterTextChanged(s: Editable?) {
                //do nothing
            }
        }
        searchWatcher = watcher
        searchView.addTextChangedListener(watcher)
        // Redraw and remeasure so the new visibility and constraints take effect.
        invalidate()
        requestLayout()
    }

    companion object
}
