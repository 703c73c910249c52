/*
 * Runs one step of a guided overlay. It dims the host window with a full-screen RelativeLayout,
 * copies the target view's pixels into a rounded, pulsing highlight at the target's spot, and adds
 * a message view and an optional skip button. show() is the entry point. On a first step it clears
 * any earlier overlay and attaches a new dim layout to the window container. Later steps find the
 * same layout again by its id. The message view's callbacks lead back to advanceShowCase or
 * dismissShowCase. These either remove the overlay or only empty it for the next step, then notify
 * the step listener.
 */
package showcase

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment

import app.util2.AnimationHelper
import app.util2.DpConverter
import app.util2.NavigationBarSizeHelper

import com.quavivik.services.driver.R
import com.quavivik.services.driver.widget.showcase.ShowCaseMessageView

import java.lang.ref.WeakReference

import kotlin.math.max

/**
 * Open so subclasses can replace getOrCreateDimLayout and react in onHighlightPlaced. All values
 * are copied from the builder once, at construction.
 */
internal open class ShowCasePresenter(builder: Builder) {

  private val activityRef = builder.activityRef
  private val fragmentRef = builder.fragmentRef

  /**
   * Four ints: [0] and [1] shift the highlight left/top, [2] and [3] add width and height. This is
   * the builder's own array, and clampOffset changes it in place.
   */
  private val offsetPosition = builder.offsetPosition

  private val title = builder.title
  private val description = builder.description
  /**
   * Mutable: showStep replaces its contents with a single TOP or BOTTOM placement before the
   * message view is built.
   */
  private val positions = builder.positions
  private val targetViewRef = builder.targetViewRef
  private val arrowViewRef = builder.arrowViewRef
  private val titleColor = builder.titleColor
  private val buttonText = builder.buttonText
  private val topMargin = builder.topMargin
  private val padding = builder.padding
  private val dismissOnTouch = builder.dismissOnTouch
  private val hideSkip = builder.hideSkip
  private val translucentStatus = builder.translucentStatus
  private val showDim = builder.showDim

  private val listener = builder.listener
  private val stepListener = builder.stepListener
  private val skipListener = builder.skipListener

  private val stepPosition = builder.stepPosition
  private val stepIndex = builder.stepIndex
  private val stepCount = builder.stepCount
  private val fullWidth = builder.fullWidth

  /**
   * A fragment reference takes priority over the activity. If that reference exists but its
   * fragment is gone, the result is null and the activity is never used. lazy stores the first
   * result, null included.
   */
  private val containerDelegate = lazy {
    val fragmentReference = fragmentRef

    if (fragmentReference != null) {
      val fragment = fragmentReference.get()
      return@lazy if (fragment != null) findDialogContainer(fragment) else null
    }

    val activity = activityRef.get()
    return@lazy if (activity != null) findActivityContainer(activity) else null
  }

  /**
   * Resolves, on first access, to the view returned when the fade-in starts on the dim layout.
   * show() reads it only after showStep has set dimLayout, so it holds that layout.
   */
  private val skipViewDelegate = lazy {
    val relativeLayout = dimLayout
    if (relativeLayout != null) {
      AnimationHelper.startAnimation(relativeLayout, AnimationHelper.fadeIn(0, 500))
    } else {
      null
    }
  }

  private var dimLayout: RelativeLayout? = null
  private var messageBuilder: ShowCaseMessageView.Builder? = null

  /**
   * The dim layout's origin as given by NavigationBarSizeHelper, or 0 with no layout.
   * targetLeft/targetTop subtract it to turn screen coordinates into layout coordinates.
   */
  private val dimLayoutLeft: Int get() = dimLayout?.let { NavigationBarSizeHelper.getViewX(it) } ?: 0

  private val dimLayoutHeight: Int get() = dimLayout?.let { NavigationBarSizeHelper.getViewY(it) } ?: 0

  /**
   * Room from the dim layout's top edge down to the bottom of the screen. placeMessage uses it to
   * turn a target's top into a bottom margin.
   */
  private fun availableHeight(context: Context): Int = NavigationBarSizeHelper.getScreenHeight(context) - dimLayoutHeight

  private fun availableWidth(context: Context): Int = NavigationBarSizeHelper.getScreenWidth(context) - dimLayoutLeft

  /**
   * On a first step, removeOverlay runs before showStep, so getOrCreateDimLayout no longer finds
   * the old layout by id and builds a new one. The detach keeps addView from throwing if the view
   * already has a parent.
   */
  fun show() {
    when (stepPosition) {
      StepPosition.FIRST, StepPosition.FIRST_LAST -> {
        removeOverlay()
        showStep()
        skipView.detachFromParent()
        container?.addView(skipView)
      }

      else -> {
        showStep()
      }
    }
  }

  /**
   * A first step removes the whole overlay. Later steps keep the dim layout attached but empty it.
   * They also take skipView out of the container when the step listener reports state 1.
   */
  fun dismissShowCase() {
    when (stepPosition) {
      StepPosition.FIRST, StepPosition.FIRST_LAST -> {
        clearDim()
      }

      else -> {
        if (stepListener?.state == 1) {
          container?.removeView(skipView)
        }
        dimLayout?.removeAllViews()
      }
    }
    stepListener?.onDismiss()
  }

  /**
   * The last or only step removes the overlay. Other steps just clear its children so the next
   * step can fill the same layout.
   */
  fun advanceShowCase() {
    when (stepPosition) {
      StepPosition.LAST, StepPosition.FIRST_LAST -> {
        clearDim()
      }

      else -> {
        dimLayout?.removeAllViews()
      }
    }
    stepListener?.onAdvance()
  }

  /**
   * When there is a target and at most one placement, the work is posted 500 ms later on the
   * calling thread's Handler. The references are read again inside, so the step does nothing if
   * the activity or target is gone by then. The highlight is added before the message because the
   * message's layout rules need the highlight's id.
   */
  private fun showStep() {
    dimLayout = getOrCreateDimLayout()
    if (targetViewRef != null && positions.size <= 1) {
      Handler().postDelayed({
        val activity = activityRef.get() ?: return@postDelayed
        val targetView = targetViewRef.get() ?: return@postDelayed
        val targetArrow = arrowViewRef?.get()
        positions.clear()
        // TOP when the helper finds the target above the screen centre, otherwise BOTTOM.
        positions.add(if (NavigationBarSizeHelper.isTargetAboveCenter(
                  activity,
                  targetView,
                  NavigationBarSizeHelper.getStatusBarHeight(activity)
              )
          ) Placement.TOP else Placement.BOTTOM)
        messageBuilder = buildMessageView()
        val targetImageViewId = addHighlight(targetView, dimLayout, offsetPosition)
        placeMessage(targetView, targetArrow, targetImageViewId, messageBuilder!!, dimLayout)
        addSkipButton(dimLayout)
      }, 500L)
    } else {
      // Without a target, the skip button goes in first and the message is centred vertically in
      // the dim layout.
      messageBuilder = buildMessageView()
      addSkipButton(dimLayout)
      placeCenteredMessage(messageBuilder!!, dimLayout)
    }
  }

  private fun clearDim() {
    container?.removeView(dimLayout)
    dimLayout = null
  }

  private fun findActivityContainer(activity: Activity): ViewGroup {
    // The content view's grandparent, so the overlay covers more than the content area.
    var view: Any = activity.findViewById<ViewGroup>(android.R.id.content).parent.parent
    view = view as ViewGroup
    return view
  }

  private fun findDialogContainer(dialogFragment: DialogFragment): ViewGroup {
    val dialog = dialogFragment.dialog
    // For a dialog, the overlay goes into the dialog window's decor view, so it dims only that
    // window.
    val view = dialog?.window?.decorView
    return view as ViewGroup
  }

  /**
   * Only the first arrow position matters. Margins are in dim-layout coordinates from
   * targetLeft/targetTop.
   */
  private fun placeMessage(targetView: View?, targetArrow: View?, targetImageViewId: Int?, showCaseMessageViewBuilder: ShowCaseMessageView.Builder, backgroundDimLayout: RelativeLayout?) {
    val view = targetView ?: return
    val activity = activityRef.get() ?: return

    val relativeLayoutLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val placement = showCaseMessageViewBuilder.getArrowPositions()[0]

    // Right edge of the target. For LEFT it becomes the left margin, so a target at x=40, width
    // 100 starts the message at 140.
    val end = targetLeft(view) + view.width
    when (placement) {
      Placement.LEFT -> {
        relativeLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        // A target in the upper half anchors the message to the top at the target's top. Otherwise
        // its bottom margin lines its bottom up with the target's bottom.
        if (NavigationBarSizeHelper.isInUpperHalf(activity, view)) {
          val top = targetTop(view)
          relativeLayoutLayoutParams.setMargins(end, top, 0, 0)
          relativeLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        } else {
          val bottom = availableHeight(activity) - targetTop(view) - view.height
          relativeLayoutLayoutParams.setMargins(end, 0, 0, bottom)
          relativeLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
      }

      Placement.RIGHT -> {
        relativeLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        if (NavigationBarSizeHelper.isInUpperHalf(activity, view)) {
          val top = targetTop(view)
          // A right margin that ends the message at the target's left edge: availableWidth 1080
          // and targetLeft 700 give 380.
          val end = availableWidth(activity) - targetLeft(view)
          relativeLayoutLayoutParams.setMargins(0, top, end, 0)
          relativeLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        } else {
          val end = availableWidth(activity) - targetLeft(view)
          val bottom = availableHeight(activity) - targetTop(view) - view.height
          relativeLayoutLayoutParams.setMargins(0, 0, end, bottom)
          relativeLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        }
      }

      Placement.TOP -> {
        if (targetImageViewId != null) {
          // RelativeLayout places the message below the highlight image found by this id.
          relativeLayoutLayoutParams.addRule(RelativeLayout.BELOW, targetImageViewId)
        }
        if (NavigationBarSizeHelper.isInLeftHalf(activity, view)) {
          relativeLayoutLayoutParams.setMargins(0, 0, 0, 0)
        } else {
          relativeLayoutLayoutParams.setMargins(0, 0, 0, 0)
        }
      }

      Placement.BOTTOM -> {
        if (targetImageViewId != null) {
          // Aligns the message's bottom with the highlight's bottom, then lifts it by the target's
          // height, roughly to the highlight's top edge.
          relativeLayoutLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, targetImageViewId)
        }
        if (NavigationBarSizeHelper.isInLeftHalf(activity, view)) {
          relativeLayoutLayoutParams.setMargins(0, 0, 0, view.height)
        } else {
          relativeLayoutLayoutParams.setMargins(0, 0, 0, view.height)
        }
      }
    }

    // The target's bounds in layout coordinates go to the message view. An arrow view's bounds,
    // when one is given, are converted the same way.
    val startX = targetLeft(view).toFloat()
    val startY = targetTop(view).toFloat()
    val endX = targetLeft(view).toFloat() + view.width
    val endY = targetTop(view).toFloat() + view.height
    val targetBuilder = showCaseMessageViewBuilder.setTargetLocation(RectF(startX, startY, endX, endY))
    targetArrow?.let {
      val startX = targetLeft(it).toFloat()
      val startY = targetTop(it).toFloat()
      val endX = targetLeft(it).toFloat() + it.width
      val endY = targetTop(it).toFloat() + it.height
      targetBuilder.setTargetArrow(RectF(startX, startY, endX, endY))
    }

    val view1 = targetBuilder.build()
    if (view1 != null) {
      // A fresh id for each message view, so step views never share one.
      view1.id = generateId()
      val animation = AnimationHelper.scaleIn(0, 200)
      backgroundDimLayout?.addView(AnimationHelper.startAnimation(view1, animation), relativeLayoutLayoutParams)
    }
  }

  /**
   * Used when there is no target. The message spans the full width and is centred vertically in
   * the dim layout.
   */
  private fun placeCenteredMessage(showCaseMessageViewBuilder: ShowCaseMessageView.Builder, backgroundDimLayout: RelativeLayout?) {
    val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
    val view = showCaseMessageViewBuilder.build()
    view?.id = generateId()
    if (view != null) {
      val animation = AnimationHelper.scaleIn(0, 200)
      backgroundDimLayout?.addView(AnimationHelper.startAnimation(view, animation), layoutParams)
    }
  }

  private val skipView: View? by skipViewDelegate

  private val container: ViewGroup? by containerDelegate

  /**
   * Takes the view with the dim layout's fixed id out of the container. That id is the same one
   * getOrCreateDimLayout uses to find or tag the layout.
   */
  private fun removeOverlay() {
    container?.removeView(activityRef.get()?.findViewById<View>(0x2db))
  }

  /**
   * Android will not add a view that already has a parent, so the view is removed from its current
   * parent first.
   */
  private fun View?.detachFromParent() {
    val view = this ?: return
    val parent = view.parent ?: return
    (parent as ViewGroup).removeView(view)
  }

  /**
   * Only added when isMultiStep holds. The button is action-bar height, pinned to the right with a
   * 20 dp margin, and moved below the status bar when that bar is translucent.
   */
  private fun addSkipButton(backgroundDimLayout: RelativeLayout?) {
    val context = activityRef.get() ?: return
    if (isMultiStep()) {
      val textView = TextView(context)
      val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, NavigationBarSizeHelper.getActionBarHeight(context))
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
      val top = if (translucentStatus) NavigationBarSizeHelper.getStatusBarHeight(context) else 0
      layoutParams.setMargins(0, top, getSkipMargin(context), 0)
      textView.text = context.getString(R.string.general_button_skip)
      textView.isAllCaps = true
      textView.setTextColor(ContextCompat.getColor(context, R.color.white))
      textView.typeface = ResourcesCompat.getFont(context, R.font.montserrat_semi_bold)
      textView.textSize = 16f
      textView.id = generateId()
      textView.gravity = Gravity.CENTER
      // Removes the overlay before the skip listener runs, so any UI the listener shows is not
      // covered.
      textView.setOnClickListener {
        clearDim()
        skipListener?.onSkip()
      }
      backgroundDimLayout?.addView(textView, layoutParams)
    }
  }

  /**
   * Clamps the offsets, captures the target area, rounds it, and places the copy at the target's
   * position plus the offset. It returns the image's id even when no bitmap was captured, so
   * placeMessage can still anchor to it.
   */
  private fun addHighlight(targetView: View?, backgroundDimLayout: RelativeLayout?, targetViewOffsetPosition: IntArray): Int? {
    val view = targetView ?: return null
    val activity = activityRef.get() ?: return null

    clampOffset(view, targetViewOffsetPosition)
    val bitmap = roundBitmap(captureTarget(view, targetViewOffsetPosition))
    val imageView = ImageView(activity)
    imageView.setImageBitmap(bitmap)
    val id = generateId()
    imageView.id = id
    val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    val leftMargin = targetLeft(view) + targetViewOffsetPosition[0]
    val topMargin = targetTop(view) + targetViewOffsetPosition[1]
    layoutParams.setMargins(leftMargin, topMargin, 0, 0)
    if (backgroundDimLayout != null) {
      val animation = AnimationHelper.pulse(imageView, 0, 500)
      backgroundDimLayout.addView(animation, layoutParams)
    }

    // The subclass hook gets layout coordinates and the bitmap size, or 0×0 when nothing was
    // captured.
    onHighlightPlaced(backgroundDimLayout, leftMargin, topMargin, bitmap?.width ?: 0, bitmap?.height ?: 0)
    return id
  }

  // Drops offsets that would move the highlight past the left or top edge.
  private fun clampOffset(view: View, targetViewOffsetPosition: IntArray) {
    // With targetLeft 5 and offset -10, both the shift and the extra width are set to 0, so the
    // region keeps its left edge inside the layout.
    if (targetLeft(view) + targetViewOffsetPosition[0] < 0) {
      targetViewOffsetPosition[0] = 0
      targetViewOffsetPosition[2] = 0
    }
    if (targetTop(view) + targetViewOffsetPosition[1] < 0) {
      targetViewOffsetPosition[1] = 0
      targetViewOffsetPosition[3] = 0
    }
  }

  /**
   * A screen x made relative to the dim layout and floored at 0. A view at 300 in a layout at 0
   * gives 300, and a result of -20 becomes 0.
   */
  private fun targetLeft(targetView: View): Int = max(NavigationBarSizeHelper.getViewX(targetView) - dimLayoutLeft, 0)

  private fun targetTop(targetView: View): Int = max(NavigationBarSizeHelper.getViewY(targetView) - dimLayoutHeight, 0)

  /**
   * Reuses the view already carrying the overlay id, or else builds a full-size layout and does
   * not attach it; show() does that through skipView. Being clickable, it takes the touches meant
   * for views beneath it. The background is reset on every call.
   */
  protected open fun getOrCreateDimLayout(): RelativeLayout? {
    val activity = activityRef.get() ?: return null
    val relativeLayout = if (activity.findViewById<View?>(0x2db) != null) {
      activity.findViewById<RelativeLayout>(0x2db)
    } else {
      val relativeLayout = RelativeLayout(activity)
      relativeLayout.id = 0x2db
      relativeLayout.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      relativeLayout.isClickable = true
      relativeLayout
    }
    relativeLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.black50))
    return relativeLayout
  }

  // Cuts the target's area out of the container's drawing cache.
  private fun captureTarget(targetView: View, offsetPosition: IntArray): Bitmap? {
    // A zero-size target gives null. The pixels come from the drawing cache of the container's
    // first child.
    if (targetView.width != 0 && targetView.height != 0) {
      val viewGroup = container
      val view = viewGroup?.getChildAt(0)
      view?.isDrawingCacheEnabled = true
      view?.buildDrawingCache()
      val width = view?.drawingCache?.width ?: 0
      val height = view?.drawingCache?.height ?: 0
      // The region is the target with its padding offsets added.
      val regionWidth = targetView.width + offsetPosition[2]
      val regionHeight = targetView.height + offsetPosition[3]
      var x = targetLeft(targetView) + offsetPosition[0]
      // Moves the region back so it stays inside the cache. With cache width 1080, x 1000 and
      // region width 200, x becomes 880.
      if (x + regionWidth > width) x = width - regionWidth
      var y = targetTop(targetView) + offsetPosition[1]
      if (y + regionHeight > height) y = height - regionHeight
      return if (view != null) {
        val drawingCache = view.drawingCache
        if (drawingCache != null) {
          val createBitmap = Bitmap.createBitmap(drawingCache, x, y, regionWidth, regionHeight)
          // The cache is turned off and freed once the region has been copied out.
          view.isDrawingCacheEnabled = false
          view.destroyDrawingCache()
          createBitmap
        } else {
          null
        }
      } else {
        null
      }
    }
    return null
  }

  // Masks the bitmap to a rounded rectangle.
  private fun roundBitmap(bitmap: Bitmap?): Bitmap? {
    // Draws an opaque rounded rectangle, then draws the bitmap with SRC_IN, so its pixels are kept
    // only inside the rectangle. The radius falls back to 10 px when the activity is gone.
    return bitmap?.let {
      val output = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(output)
      val paint = Paint()
      val rectF = Rect(0, 0, it.width, it.height)
      val rectF1 = RectF(rectF)
      val radius = activityRef.get()?.resources?.getDimensionPixelSize(R.dimen.showcase_round_corner) ?: 10
      paint.isAntiAlias = true
      canvas.drawARGB(0, 0, 0, 0)
      paint.color = Color.RED
      canvas.drawRoundRect(rectF1, radius.toFloat(), radius.toFloat(), paint)
      paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
      canvas.drawBitmap(it, rectF, rectF, paint)
      output
    }
  }

  /**
   * Does nothing by default. Subclasses get the highlight's layout position and size after it is
   * added.
   */
  protected open fun onHighlightPlaced(backgroundDimLayout: RelativeLayout?, leftMargin: Int, topMargin: Int, width: Int, height: Int) {
  }

  protected fun getActivityRef(): WeakReference<Activity> = activityRef

  /**
   * Gives runtime ids that do not clash, which RelativeLayout rules like BELOW and ALIGN_BOTTOM
   * need.
   */
  protected fun generateId(): Int = View.generateViewId()

  private fun getSkipMargin(context: Context): Int = DpConverter.dpToPx(20f, context)

  // The skip button is shown for sequences that are not yet at their last step.
  private fun isMultiStep(): Boolean = hideSkip.let { !it && stepCount > 1 && stepIndex != stepCount }

  /**
   * The activity must still be available here. The builder's setters are called with this
   * presenter's values exactly as listed.
   */
  private fun buildMessageView(): ShowCaseMessageView.Builder {
    return ShowCaseMessageView.Builder()
      .setContext(activityRef.get()!!)
      .setArrowPositions(positions)
      .setTitle(title)
      .setFinishIcon(titleColor)
      .setFinishText(buttonText)
      .setNextIcon(topMargin)
      .setPrevIcon(padding)
      .setDisabled(hideSkip)
      .setBackButtonVisible(dismissOnTouch)
      .setShowIndex(fullWidth)
      .setSequence(stepIndex, stepCount)
      .setDescription(description)
      .setSequencePosition(stepPosition)
      .setUseButtonStyle2(showDim)
      .setListener(object : ShowCaseListener {
        // Next and previous both notify the outer listener first, then call advanceShowCase, so
        // both behave the same way on the overlay.
        override fun onNext() {
          listener?.onNext()
          advanceShowCase()
        }

        override fun onPrevious() {
          listener?.onPrevious()
          advanceShowCase()
        }

        // Dismissal notifies the outer listener, then runs dismissShowCase, which reports to the
        // step listener last.
        override fun onDismiss() {
          listener?.onDismiss()
          dismissShowCase()
        }
      })
  }

  /**
   * FIRST_LAST is a sequence of one step. It goes through both the first-step setup and the
   * last-step teardown.
   */
  enum class StepPosition {
    FIRST, MIDDLE, LAST, FIRST_LAST;
  }

  /**
   * Only the first entry of positions is used. showStep picks TOP or BOTTOM itself when there is a
   * target.
   */
  enum class Placement {
    TOP, BOTTOM, LEFT, RIGHT;
  }

}
