package showcase

import android.app.Activity
import android.view.View
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import com.quavivik.services.driver.R
import java.lang.ref.WeakReference

/** ShowCasePresenter is built from a step's config. */
internal typealias Builder = ShowCaseConfig

/**
 * One step of a showcase: the view it points at, its texts and its listener. The setters return
 * the config so the screens chain them; each screen uses its own names for the same setting.
 * ShowcaseSequence fills in the step's place in the sequence before it shows the step.
 */
class ShowCaseConfig(activity: Activity) {

    internal val activityRef = WeakReference(activity)
    internal val fragmentRef: WeakReference<DialogFragment>? = null

    /** Shift (left, top) and growth (right, bottom) of the highlight around the target. */
    internal val offsetPosition = IntArray(4)
    internal var title: String? = null
    internal var description: String? = null
    internal val positions = ArrayList<ShowCasePresenter.Placement>()
    internal var targetViewRef: WeakReference<View>? = null
    internal val arrowViewRef: WeakReference<View>? = null

    /** The presenter reads the finish, next and back icons under these names. */
    internal val titleColor = R.drawable.ics_f_check_circle
    internal var topMargin = R.drawable.ics_o_chevron_right_bullet
    internal val padding = R.drawable.ics_o_chevron_left_bullet
    internal val buttonText: String? = null

    /** A dismissible step shows its back button, which closes the showcase. */
    internal var dismissOnTouch: Boolean? = null
    internal var hideSkip = true
    internal val translucentStatus = false
    internal val showDim: Boolean? = null
    internal val fullWidth = true

    internal var listener: ShowCaseListener? = null
    internal var stepListener: ShowcaseSequence? = null
    internal var skipListener: ShowcaseSequence? = null
    internal var stepPosition: ShowCasePresenter.StepPosition? = null
    internal var stepIndex = 1
    internal var stepCount = 1

    fun setTitle(value: String?) = apply { title = value }

    fun setDescription(value: String?) = apply { description = value }

    fun setContent(value: String?) = setDescription(value)

    fun setIcon(@DrawableRes res: Int) = apply { topMargin = res }

    fun setActionIcon(@DrawableRes res: Int) = setIcon(res)

    fun setTargetPadding(left: Int, top: Int, right: Int, bottom: Int) = apply {
        offsetPosition[0] = left
        offsetPosition[1] = top
        offsetPosition[2] = right
        offsetPosition[3] = bottom
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) = setTargetPadding(left, top, right, bottom)

    fun setOffset(left: Int, top: Int, right: Int, bottom: Int) = setTargetPadding(left, top, right, bottom)

    fun setMargins(left: Int, top: Int, right: Int, bottom: Int) = setTargetPadding(left, top, right, bottom)

    fun setDismissible(state: Boolean) = apply { dismissOnTouch = state }

    fun setCancelable(state: Boolean) = setDismissible(state)

    fun setDismissOnTouch(state: Boolean) = setDismissible(state)

    fun setDismissOnOutsideTouch(state: Boolean) = setDismissible(state)

    fun setListener(value: ShowCaseListener?) = apply { listener = value }

    fun setTarget(view: View?) = apply { targetViewRef = view?.let { WeakReference(it) } }

    fun setTargetView(view: View?) = setTarget(view)

    fun attachTo(view: View?) = setTarget(view)
}
