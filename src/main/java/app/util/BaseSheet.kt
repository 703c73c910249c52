package app.util

import android.app.Dialog
import android.os.Bundle
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quavivik.services.driver.R

/**
 * A bottom sheet that opens at [peekHeight] (-1 lets the behaviour pick it) and tells its subclass
 * once the sheet is on screen, when its views and behaviour can be set up.
 */
abstract class BaseSheet : BottomSheetDialogFragment() {

    open val peekHeight: Int get() = BottomSheetBehavior.PEEK_HEIGHT_AUTO

    fun behavior(): BottomSheetBehavior<FrameLayout> = (dialog as BottomSheetDialog).behavior

    open fun onSheetShown() {
        behavior().peekHeight = peekHeight
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme).apply { setOnShowListener { onSheetShown() } }
}
