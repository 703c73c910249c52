package app.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quavivik.services.driver.R
import java.lang.ref.WeakReference
import io.reactivex.disposables.CompositeDisposable

/**
 * [BottomSheetDialogFragment] which specify api for base type of bottom sheet
 * for handling lifecycle and disposables subscriptions.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    protected abstract fun getLayoutRes(): Int

    /**
     * Read-only access to the inflated root; setRootView lets subclasses that inflate their own
     * layout replace it.
     */
    protected val bottomSheetRootView get() = rootView
    @JvmName("replaceRootView")
    protected fun setRootView(rootView: View?) {
        this.rootView = rootView
    }

    // hold reference about the view
    protected var rootView: View? = null
    private val disposables = CompositeDisposable()

    // hold reference about dialog to be dismiss, get,t and show
    private val dialogReferences = mutableMapOf<String, WeakReference<DialogFragment>>()

    /**
     * Setup view method called on activity created
     */
    protected open fun setupViews() {}

    /**
     * Valid only once the dialog exists as a BottomSheetDialog with its sheet view attached;
     * before that, either cast throws. It also forces the sheet to wrap its content height as a
     * side effect.
     */
    protected val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
        @JvmName("bottomSheetBehavior") get() = getBottomSheetBehavior()

    protected fun getBottomSheetBehavior(): BottomSheetBehavior<FrameLayout> {
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val layoutParams = bottomSheet.layoutParams
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        return BottomSheetBehavior.from(bottomSheet)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Built with getTheme so the sheet picks up BottomSheetDialogTheme.
        return BottomSheetDialog(requireContext(), getTheme())
    }

    /**
     * Showing dialog to be shown
     *
     * @param fragmentManager fragment manager used to show the dialog
     * @param key unique key identifying the dialog
     * @param dialogFragment dialog to show
     */
    protected fun showDialog(
        fragmentManager: FragmentManager,
        key: String,
        dialogFragment: DialogFragment,
    ) {
        // Any dialog already held under this key is dismissed before it is replaced; the key
        // also serves as the fragment tag.
        dialogReferences[key]?.get()?.dismiss()
        dialogReferences[key] = WeakReference(dialogFragment)
        dialogReferences[key]?.get()?.show(
            fragmentManager,
            key
        )
    }

    /**
     * Showing dialog to be shown with child fragment manager
     *
     * @param key unique key identifying the dialog
     * @param dialogFragment dialog to show
     */
    protected fun showChildDialog(
        key: String,
        dialogFragment: DialogFragment,
    ) {
        showDialog(childFragmentManager, key, dialogFragment)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only setupViews runs here; there are no state views to reset, unlike BaseFragment.
        setupViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the dialog adds the view itself.
        rootView = if (this is ViewBindingProvider<*>) inflateBinding(inflater, container).root
            else inflater.inflate(getLayoutRes(), container, false)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed only in onDestroy, so subscriptions last as long as the fragment, not its view.
        disposables.dispose()
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
