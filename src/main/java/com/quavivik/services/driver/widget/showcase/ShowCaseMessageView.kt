/*
 * Shows one step of a guided walkthrough as a card that draws its own rounded background and
 * diamond arrows pointing at a target rectangle, with title, description, step dots and navigation
 * buttons from an inflated layout. Callers fill a Builder and call build(). The constructor
 * inflates the layout, copies the Builder's values into the views and wires the buttons to the
 * Builder's listener. On each draw the stored arrow placements and target rectangles drive both
 * the corner radii of the background and where each arrow sits.
 */
package com.quavivik.services.driver.widget.showcase

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.util2.DpConverter
import app.util2.NavigationBarSizeHelper
import com.quavivik.services.driver.R
import showcase.ShowCaseListener
import showcase.ShowCasePresenter
import showcase.ShowCasePresenter.Placement
import showcase.ShowCasePresenter.StepPosition
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * Children of the inflated layout are drawn after onDraw, so the text and buttons sit on top of
 * the painted card and arrows.
 */
class ShowCaseMessageView internal constructor(context: Context, builder: Builder) : ConstraintLayout(context) {
    /**
     * Holds every setting for one card; each setter returns the same Builder so calls can be
     * chained, and the constructor reads the values back through the getters.
     */
    internal class Builder {
        /**
         * Kept weak so a pending Builder does not hold the Context alive; setContext must be
         * called before build, or reading this lateinit field throws.
         */
        private lateinit var backgroundContext: WeakReference<Context>
        private var targetLocation: RectF? = null
        private var targetArrow: RectF? = null
        private var title: String? = null
        private var description: String? = null
        private var sequencePosition: ShowCasePresenter.StepPosition? = null
        private var listener: ShowCaseListener? = null
        private var finishText: String? = null
        private var disabled: Boolean = false
        /**
         * Null means the back button's visibility is derived from the step position in
         * setAttributes.
         */
        private var backButtonVisible: Boolean? = null
        /**
         * Null is treated as false, because every read compares it with true.
         */
        private var useButtonStyle2: Boolean? = null
        /**
         * Empty means no arrows are drawn and all four corners keep the default radius.
         */
        private var arrowPositions: ArrayList<ShowCasePresenter.Placement> = ArrayList()
        private var showIndex: Boolean = true
        /**
         * One-based position of this step among total; it picks the active indicator dot.
         */
        private var index: Int = 1
        private var total: Int = 1
        private var finishIconRes = R.drawable.ics_f_check_circle
        private var nextIconRes = R.drawable.ics_o_chevron_right_bullet
        private var prevIconRes = R.drawable.ics_o_chevron_left_bullet

        fun setNextIcon(@DrawableRes res: Int): Builder {
            nextIconRes = res
            return this
        }

        fun setSequencePosition(position: ShowCasePresenter.StepPosition?): Builder {
            sequencePosition = position
            return this
        }

        fun setSequence(index: Int, total: Int): Builder {
            this.index = index
            this.total = total
            return this
        }

        fun setShowIndex(state: Boolean): Builder {
            showIndex = state
            return this
        }

        fun setTargetArrow(targetViewArrowOnScreen: RectF): Builder {
            targetArrow = targetViewArrowOnScreen
            return this
        }

        fun setTargetLocation(targetViewLocationOnScreen: RectF): Builder {
            targetLocation = targetViewLocationOnScreen
            return this
        }

        fun setTitle(value: String?): Builder {
            title = value
            return this
        }

        fun setUseButtonStyle2(state: Boolean?): Builder {
            useButtonStyle2 = state
            return this
        }

        /**
         * Copies the items into this Builder's own list rather than keeping the caller's list.
         */
        fun setArrowPositions(arrowPosition: List<Placement>): Builder {
            arrowPositions.clear()
            arrowPositions.addAll(arrowPosition)
            return this
        }

        fun setPrevIcon(@DrawableRes res: Int): Builder {
            prevIconRes = res
            return this
        }

        /**
         * Returns null instead of a view when the Context has already been garbage collected.
         */
        fun build(): ShowCaseMessageView? {
            val context = backgroundContext.get() ?: return null
            return ShowCaseMessageView(context, this)
        }

        fun getArrowPositions(): ArrayList<Placement> {
            return arrowPositions
        }

        fun getPrevIcon(): Int {
            return prevIconRes
        }

        fun isShowIndex(): Boolean {
            return showIndex
        }

        fun setDescription(value: String?): Builder {
            description = value
            return this
        }

        fun setDisabled(disable: Boolean): Builder {
            disabled = disable
            return this
        }

        fun getDescription(): String? {
            return description
        }

        fun setFinishIcon(@DrawableRes res: Int): Builder {
            finishIconRes = res
            return this
        }

        fun setFinishText(value: String?): Builder {
            finishText = value
            return this
        }

        fun setBackButtonVisible(state: Boolean?): Builder {
            backButtonVisible = state
            return this
        }

        fun setContext(context: Context): Builder {
            backgroundContext = WeakReference(context)
            return this
        }

        fun getFinishIcon(): Int {
            return finishIconRes
        }

        fun getFinishText(): String? {
            return finishText
        }

        fun getBackButtonVisible(): Boolean? {
            return backButtonVisible
        }

        fun getListener(): ShowCaseListener? {
            return listener
        }

        fun getNextIcon(): Int {
            return nextIconRes
        }

        fun getSequencePosition(): ShowCasePresenter.StepPosition? = sequencePosition

        fun getIndex(): Int {
            return index
        }

        fun getTotal(): Int {
            return total
        }

        fun getTargetArrow(): RectF? {
            return targetArrow
        }

        fun getTargetLocation(): RectF? {
            return targetLocation
        }

        fun getTitle(): String? {
            return title
        }

        fun getUseButtonStyle2(): Boolean? {
            return useButtonStyle2
        }

        fun setListener(listener: ShowCaseListener?): Builder {
            this.listener = listener
            return this
        }
    }

    companion object

    private var inflatedView: View? = null
    private var targetLocation: RectF? = null
    private var targetArrow: RectF? = null
    private var paint: Paint? = null
    /**
     * Resolved by findViewById on first access, so they only find the views once inflateLayout has
     * run.
     */
    private val txtTitle by lazy { findViewById<TextView>(R.id.txtTitle) }

    private val txtDescription by lazy { findViewById<TextView>(R.id.txtDescription) }

    private val llIndicator by lazy { findViewById<LinearLayout>(R.id.llIndicator) }

    private val btnBack by lazy { findViewById<ImageButton>(R.id.btnBack) }

    private val btnNext by lazy { findViewById<ImageButton>(R.id.btnNext) }

    private val btnFinish by lazy { findViewById<ImageButton>(R.id.btnFinish) }

    private val btnNextStyle2 by lazy { findViewById<Button>(R.id.btnNextStyle2) }
    private val btnFinishStyle2 by lazy { findViewById<Button>(R.id.btnFinishStyle2) }

    /**
     * Declared above the init block so that it, the lazy delegates and arrowPositions are
     * initialized before init runs; placed below it, arrowPositions' initializer would run after
     * setAttributes and reset the list to empty.
     */
    private var arrowColor: Int = ContextCompat.getColor(context, com.quavivik.services.driver.R.color.white)
    private var arrowPositions: ArrayList<Placement> = ArrayList()

    /**
     * Order matters: inflation must come first so the lazy view lookups used by setAttributes and
     * setListener find their views.
     */
    init {
        init()
        setAttributes(builder)
        setListener(builder)
    }

    /**
     * Arrow centres are kept this far from the card's edges: margin plus 10 dp, which is half of
     * the 20 dp arrow, so a clamped arrow's outer point lands exactly on the edge of the
     * background rectangle.
     */
    private val securityArrowMargin: Int
        @Px
        get() = margin + DpConverter.dpToPx(10f, context)

    private val margin: Int
        @Px
        get() = context.resources.getDimensionPixelSize(com.quavivik.services.driver.R.dimen.showcase_message_margin)

    private val viewWidth: Int
        get() = width

    /**
     * Paints the background first and then every arrow over it, all with the same fill paint.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // A new Paint is built on every draw and stored so that drawBackground and drawArrowShape
        // can read it.
        paint = setupPaint()
        val corners = computeCorners(arrowPositions, targetLocation)
        drawBackground(canvas, corners)
        arrowPositions.forEach { arrowPosition ->
            drawArrow(canvas, arrowPosition, targetArrow ?: targetLocation)
        }
    }

    /**
     * Builds the eight-value radii array for Path.addRoundRect: an x and a y radius for each of
     * the top-left, top-right, bottom-right and bottom-left corners, all 8 dp by default.
     */
    private fun computeCorners(arrowPosition: List<Placement>, targetViewLocationOnScreen: RectF?): FloatArray {
        var topLeft = DpConverter.dpToPx(8f, context).toFloat()
        var topLeft2 = topLeft

        var topRight = topLeft2
        var topRight2 = topRight

        var bottomRight = topRight2
        var bottomRight2 = bottomRight

        var bottomLeft = bottomRight2
        var bottomLeft2 = bottomLeft

        // With no target rectangle every corner keeps the default radius.
        targetViewLocationOnScreen?.let {
            for (value in arrowPosition) {
                when (value) {
                    // For each placement, the radius pair of a corner next to a clamped arrow is
                    // replaced by the target's edge coordinates; a TOP arrow with a target near
                    // the left edge, for example, sets the top-left pair to the target's top and
                    // left.
                    Placement.TOP -> {
                        if (isTargetNearLeft(targetViewLocationOnScreen) == true) {
                            topLeft = targetViewLocationOnScreen.top
                            topLeft2 = targetViewLocationOnScreen.left
                        }
                        if (isTargetNearRight(targetViewLocationOnScreen) == true) {
                            topRight = targetViewLocationOnScreen.top
                            topRight2 = targetViewLocationOnScreen.right
                        }
                    }
                    Placement.LEFT -> {
                        if (isTargetNearBottom(targetViewLocationOnScreen) == true) {
                            bottomLeft2 = targetViewLocationOnScreen.left
                            bottomLeft = targetViewLocationOnScreen.bottom
                        }
                        if (isTargetNearTop(targetViewLocationOnScreen) == true) {
                            topLeft2 = targetViewLocationOnScreen.left
                            topLeft = targetViewLocationOnScreen.top
                        }
                    }
                    Placement.BOTTOM -> {
                        if (isTargetNearLeft(targetViewLocationOnScreen) == true) {
                            bottomLeft = targetViewLocationOnScreen.bottom
                            bottomLeft2 = targetViewLocationOnScreen.left
                        }
                        if (isTargetNearRight(targetViewLocationOnScreen) == true) {
                            bottomRight = targetViewLocationOnScreen.bottom
                            bottomRight2 = targetViewLocationOnScreen.right
                        }
                    }
                    Placement.RIGHT -> {
                        if (isTargetNearBottom(targetViewLocationOnScreen) == true) {
                            bottomRight2 = targetViewLocationOnScreen.right
                            bottomRight = targetViewLocationOnScreen.bottom
                        }
                        if (isTargetNearTop(targetViewLocationOnScreen) == true) {
                            topRight2 = targetViewLocationOnScreen.right
                            topRight = targetViewLocationOnScreen.top
                        }
                    }
                }
            }
        }
        // The pair order here must match what addRoundRect expects, clockwise from the top-left.
        return floatArrayOf(topLeft, topLeft2, topRight, topRight2, bottomRight, bottomRight2, bottomLeft, bottomLeft2)
    }

    /**
     * Picks the arrow centre on the matching edge of the background rectangle, then draws a 20 dp
     * diamond there, so half of it sticks out into the margin.
     */
    private fun drawArrow(canvas: Canvas, arrowPosition: Placement, targetViewLocationOnScreen: RectF?) {
        val (x, y) = when (arrowPosition) {
            // Along a horizontal edge, x follows the target, clamped near the ends, and falls back
            // to the middle of the view when there is no target; vertical placements do the same
            // along y.
            Placement.BOTTOM -> {
                val x = targetViewLocationOnScreen?.let { horizontalArrowPosition(it) } ?: width / 2
                val y = height - margin
                x to y
            }
            Placement.TOP -> {
                val x = targetViewLocationOnScreen?.let { horizontalArrowPosition(it) } ?: width / 2
                val y = margin
                x to y
            }
            Placement.RIGHT -> {
                val x = viewWidth - margin
                val y = targetViewLocationOnScreen?.let { verticalArrowPosition(it) } ?: height / 2
                x to y
            }
            Placement.LEFT -> {
                val x = margin
                val y = targetViewLocationOnScreen?.let { verticalArrowPosition(it) } ?: height / 2
                x to y
            }
        }
        // With a density of 2 this is 40 px, giving a half-size of 20 px in drawArrowShape.
        val arrowSize = DpConverter.dpToPx(20f, context)
        drawArrowShape(canvas, paint, x, y, arrowSize)
    }

    /**
     * Traces a diamond through the points below, right of, above and left of (x, y), each half of
     * size away; at (100, 50) with size 40 the points are (100,70), (80,50), (100,30) and
     * (120,50).
     */
    private fun drawArrowShape(canvas: Canvas, paint: Paint?, x: Int, y: Int, size: Int) {
        val half = size / 2
        val path = Path()
        path.moveTo(x.toFloat(), (y + half).toFloat())
        path.lineTo((x - half).toFloat(), y.toFloat())
        path.lineTo(x.toFloat(), (y - half).toFloat())
        path.lineTo((x + half).toFloat(), y.toFloat())
        path.lineTo(x.toFloat(), (y + half).toFloat())
        path.close()

        paint?.let {
            canvas.drawPath(path, it)
        }
    }

    /**
     * The card fills the view minus margin on every side, and that margin is the room the arrows
     * stick out into.
     */
    private fun drawBackground(canvas: Canvas, corners: FloatArray) {
        val rect = RectF().apply {
            left = margin.toFloat()
            top = margin.toFloat()
            right = viewWidth.toFloat() - margin.toFloat()
            bottom = height.toFloat() - margin.toFloat()
        }
        val path = Path().apply {
            addRoundRect(rect, corners, Path.Direction.CW)
        }
        paint?.let {
            canvas.drawPath(path, it)
        }
    }

    /**
     * Clamps the arrow to securityArrowMargin from either end when the target is near that side;
     * otherwise it uses the target's centre x minus the helper's leftOffset for this view.
     */
    private fun horizontalArrowPosition(targetViewLocationOnScreen: RectF?): Int? = when {
        isTargetNearRight(targetViewLocationOnScreen) == true -> width - securityArrowMargin
        isTargetNearLeft(targetViewLocationOnScreen) == true -> securityArrowMargin
        else -> targetViewLocationOnScreen?.let {
            // Example: centre x 300 with leftOffset 40 puts the arrow at 260.
            val targetCenterX = it.centerX()
            NavigationBarSizeHelper.run {
                Math.round(targetCenterX - leftOffset(this@ShowCaseMessageView))
            }
        }
    }

    /**
     * Same rule on the vertical axis: the target's centre y plus the status bar height minus the
     * helper's topOffset, clamped near the top and bottom.
     */
    private fun verticalArrowPosition(targetViewLocationOnScreen: RectF?): Int? {
        return when {
            isTargetNearBottom(targetViewLocationOnScreen) == true -> height - securityArrowMargin
            isTargetNearTop(targetViewLocationOnScreen) == true -> securityArrowMargin
            else -> targetViewLocationOnScreen?.let {
                val targetCenterY = it.centerY()
                NavigationBarSizeHelper.run {
                    (targetCenterY + statusBarHeight(context) - topOffset(this@ShowCaseMessageView)).roundToInt()
                }
            }
        }
    }

    private fun inflateLayout() {
        inflatedView = inflate(context, com.quavivik.services.driver.R.layout.showcase_message_dialog, this)
    }

    private fun init() {
        // ViewGroups skip onDraw by default, so without this the background and arrows would never
        // be painted.
        setWillNotDraw(false)
        inflateLayout()
    }

    /**
     * Each isTargetNear check returns null for a null target; callers compare with true, so null
     * acts as false.
     */
    private fun isTargetNearBottom(targetViewLocationOnScreen: RectF?): Boolean? {
        return targetViewLocationOnScreen?.run {
            centerY() > (NavigationBarSizeHelper.run { topOffset(this@ShowCaseMessageView) } + height - securityArrowMargin).minus(NavigationBarSizeHelper.statusBarHeight(context))
        }
    }

    /**
     * True when the unclamped arrow x would fall below securityArrowMargin; with leftOffset 0 and
     * a securityArrowMargin of 36, a centre x of 20 counts as near left and is clamped to 36.
     */
    private fun isTargetNearLeft(targetViewLocationOnScreen: RectF?): Boolean? {
        return targetViewLocationOnScreen?.run {
            centerX() < NavigationBarSizeHelper.run { leftOffset(this@ShowCaseMessageView) } + securityArrowMargin
        }
    }

    private fun isTargetNearRight(targetViewLocationOnScreen: RectF?): Boolean? {
        return targetViewLocationOnScreen?.run {
            centerX() > (NavigationBarSizeHelper.leftOffset(this@ShowCaseMessageView) + width - securityArrowMargin)
        }
    }

    private fun isTargetNearTop(targetViewLocationOnScreen: RectF?): Boolean? {
        return targetViewLocationOnScreen?.run {
            centerY() < (NavigationBarSizeHelper.run { topOffset(this@ShowCaseMessageView) } + securityArrowMargin).minus(NavigationBarSizeHelper.statusBarHeight(context))
        }
    }

    /**
     * Fills the inflated views from the Builder and then stores the drawing inputs that onDraw
     * reads.
     */
    private fun setAttributes(builder: Builder) {
        builder.getTitle()?.let {
            txtTitle?.visibility = VISIBLE
            txtTitle?.text = builder.getTitle()
        }
        btnBack.setImageResource(builder.getPrevIcon())
        btnNext.setImageResource(builder.getNextIcon())
        btnFinish.setImageResource(builder.getFinishIcon())
        builder.getFinishText()?.let {
            btnFinishStyle2.text = it
        }

        // A single-step sequence never gets indicator dots.
        if (builder.getTotal() != 1) {
            if (builder.isShowIndex()) {
                setIndicator(builder)
            }
        }
        builder.getDescription()?.let {
            txtDescription?.visibility = VISIBLE
            txtDescription?.text = builder.getDescription()
        }
        // Without a step position every button keeps the visibility set in the layout; with one,
        // all buttons are hidden first and then only the relevant ones are shown.
        builder.getSequencePosition()?.let {
            btnBack.visibility = GONE
            btnNext.visibility = GONE
            btnNextStyle2.visibility = GONE
            btnFinish.visibility = GONE
            btnFinishStyle2.visibility = GONE

            // An explicit Builder value wins; otherwise back is shown only after the first step
            // and only with the icon style.
            val btnBackState = builder.getBackButtonVisible() ?: (it != StepPosition.FIRST && it != StepPosition.FIRST_LAST && builder.getUseButtonStyle2() != true)
            btnBack.visibility = if (btnBackState) VISIBLE else GONE

            // Style 2 swaps the icon buttons for the Button variants; the back button exists in
            // the icon style only.
            val nextBtn = if (builder.getUseButtonStyle2() == true) btnNextStyle2 else btnNext
            val finishBtn = if (builder.getUseButtonStyle2() == true) btnFinishStyle2 else btnFinish

            // Next shows on every step except the last, and Finish only on the last; FIRST_LAST
            // counts as last, so a one-step walkthrough shows only Finish.
            nextBtn.visibility = if (it != StepPosition.LAST && it != StepPosition.FIRST_LAST) {
                VISIBLE
            } else {
                GONE
            }

            finishBtn.visibility = if (it != StepPosition.LAST && it != StepPosition.FIRST_LAST) {
                GONE
            } else {
                VISIBLE
            }
        }
        // Holds the Builder's own list, so a later setArrowPositions on the same Builder changes
        // what this view draws.
        arrowPositions = builder.getArrowPositions()
        targetLocation = builder.getTargetLocation()
        targetArrow = builder.getTargetArrow()
    }

    /**
     * Adds one dot per step; for total 3 and index 2 the dots are inactive, active, inactive, and
     * an index outside 1..total leaves every dot inactive.
     */
    private fun setIndicator(builder: Builder) {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Raw pixel values with no dp conversion; the same LayoutParams object is shared by every
        // dot.
        val left: Int = 10
        val top: Int = 0
        val right: Int = 10
        val bottom: Int = 0
        layoutParams.setMargins(left, top, right, bottom)
        for (index in 0 until builder.getTotal()) {
            val imageView = ImageView(context)
            imageView.parent?.apply {
                (this as ViewGroup).removeView(imageView)
            }
            if (index == builder.getIndex() - 1) {
                imageView.setImageResource(R.drawable.bg_indicator_active)
            } else {
                imageView.setImageResource(R.drawable.bg_indicator_inactive)
            }
            llIndicator.addView(imageView, layoutParams)
        }
    }

    /**
     * Both button styles send Next and Finish to the same callbacks; with no listener the buttons
     * get no click handlers at all.
     */
    private fun setListener(builder: Builder) {
        builder.getListener()?.let { listener ->
            btnBack.setOnClickListener {
                listener.onBackClicked()
            }
            btnNext.setOnClickListener {
                listener.onNextClicked()
            }
            btnFinish.setOnClickListener {
                listener.onFinishClicked()
            }
            btnNextStyle2.setOnClickListener {
                listener.onNextClicked()
            }
            btnFinishStyle2.setOnClickListener {
                listener.onFinishClicked()
            }
        }
    }

    /**
     * The paint is anti-aliased and uses the fill style with arrowColor, which is white from the
     * constructor.
     */
    private fun setupPaint(): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = arrowColor
    }.also {
        it.style = Paint.Style.FILL
        it.strokeWidth = DpConverter.dpToPx(2f, context).toFloat()
    }
}
