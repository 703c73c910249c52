/*
 * A bottom sheet that inflates its view from a binding, shows information text whose middle part
 * is highlighted, and opens fully expanded. setupViews first sets the peek height, then wires the
 * close icon to dismiss, and last builds the text and forces the expanded state. The binding must
 * already be assigned in onCreateView before setupViews reads it.
 */
package payroll.view

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.base.BaseBottomSheetFragment
import app.base.ViewBindingProvider
import app.ui.binding.PayrollDetailDialogBinding
import app.util2.getPeekHeight
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quavivik.services.driver.R

class PayrollOnboardingSheet : BaseBottomSheetFragment(),
    ViewBindingProvider<PayrollDetailDialogBinding> {

    companion object {

    }

    override lateinit var binding: PayrollDetailDialogBinding

    /**
     * No layout resource id is given; onCreateView builds the root from inflateBinding instead.
     */
    override fun getLayoutRes(): Int {
        return -1
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PayrollDetailDialogBinding {
        return PayrollDetailDialogBinding.inflate(inflater, container, false).also { binding = it }
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setRootView(inflateBinding(inflater, container).root)
        return rootView
    }

    private fun setupInformationText() {
        val builder = SpannableStringBuilder()
        builder.append(getString(R.string.payroll_onboarding_information_payroll_content_1a))

        // The span range is taken from the builder length before and after the append. For
        // example, a first part of 20 characters and a second of 8 give the range 20 to 28.
        val start1b = builder.length
        builder.append(getString(R.string.payroll_onboarding_information_payroll_content_1b))
        val end1b = builder.length
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color and bold style from spreading onto the third
        // part appended afterward.
        builder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.shades6)),
            start1b,
            end1b,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        builder.setSpan(
            StyleSpan(Typeface.BOLD),
            start1b,
            end1b,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        builder.append(getString(R.string.payroll_onboarding_information_payroll_content_1c))
        binding.tvIncomeInformation1.text = builder
        // This overrides the peek height set just before, so the sheet opens at full height.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun setupViews() {
        super.setupViews()
        bottomSheetBehavior.peekHeight = getPeekHeight(requireContext())
        binding.ivCloseInformation.setOnClickListener(::onCloseClicked)
        setupInformationText()
    }
}
