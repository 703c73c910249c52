/*
 * Abstract base for bottom sheet dialogs. Subclasses supply a layout resource, which onCreateView
 * inflates, and may override onSheetReady, which runs from onActivityCreated after the view
 * exists. The dialog is built with the style from getTheme. The view cache is cleared when the
 * view is destroyed, and the RxJava disposable container is disposed when the fragment itself is
 * destroyed.
 */
package app.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quavivik.services.driver.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.reactivex.disposables.CompositeDisposable

/**
 * Базовый [BottomSheetDialogFragment] для приложения.
 * Установите [theme] как [LayoutIds.bottomSheetDialogTheme]
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * По умолчанию — [LayoutIds.bottomSheetDialogTheme]. Можно переопределить.
     */
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    /** Лейаут, который надувается в onCreateView. */
    protected abstract fun getLayoutRes(): Int

    /** Вызывается, когда шит готов к работе. */
    protected open fun onSheetReady() {}

    /**
     * Получает BottomSheetBehavior для текущего шита и задаёт шиту высоту WRAP_CONTENT.
     */
    protected fun getBottomSheetBehavior(): BottomSheetBehavior<FrameLayout> {
        // The cast and the !! below both throw if this is called before the dialog exists or if
        // the sheet container is not found, so call it only after the dialog has been created,
        // such as from onSheetReady.
        val dlg = dialog as BottomSheetDialog
        val bottomSheet = dlg.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        return BottomSheetBehavior.from(bottomSheet!!)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onSheetReady()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(getLayoutRes(), container, false)

    // ViewCache и стандартные хуки
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    private val disposables = CompositeDisposable()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Disposing here rather than in onDestroyView keeps subscriptions alive across view
        // recreation; once disposed, the container immediately disposes anything added to it
        // later.
        disposables.dispose()
    }
    open fun clearViewCache() = viewCache.clear()
}
