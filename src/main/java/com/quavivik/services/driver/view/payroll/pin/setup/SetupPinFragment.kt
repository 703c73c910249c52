/*
 * First PIN step: collects six digits and stores them in the activity-shared SetupPinViewModel
 * through setPin as soon as the sixth digit is typed. On the IME Done action it moves to the
 * confirmation step. The pin view's filled dots follow the input length, and tapping the pin view
 * reopens the keyboard.
 */
package com.quavivik.services.driver.view.payroll.pin.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.ui.binding.FragmentPinBinding
import com.jakewharton.rxbinding3.widget.textChanges
import com.quavivik.services.driver.R
import directions.SetupPinNavigation
import app.extensions.navigateIfCurrent
import app.setuppin.SetupPinViewModel
import app.util2.KeyboardUtils

class SetupPinFragment : PresenterFragment<SetupPinViewModel>(), ViewBindingProvider<FragmentPinBinding> {
    override lateinit var binding: FragmentPinBinding

    override fun getLayoutRes(): Int =
        -1

    override fun setupViews() {
        super.setupViews()
        // The confirmation step later reads userLiveData from this same view model to get the
        // phone number for the OTP request.
        presenter.loadLocalUser()
        binding.tvPinMessage.text = getString(R.string.payroll_pin_setup_pin_message)
        binding.tvPinMessage.isVisible = true
        addDisposable(binding.edtPin.textChanges().subscribe {
            handlePinInput(it.toString())
        })

        binding.edtPin.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Navigation happens only with exactly six characters; setPin has already run by
                // then, through the text-change stream.
                if (view.length() == 6) {
                    val direction =
                        SetupPinNavigation.goToSetupPinConfirmationFragment()
                    findNavController().navigateIfCurrent(direction, R.id.setupPinFragment)
                }
            }
            // Every editor action is reported as consumed, not only Done.
            return@setOnEditorActionListener true
        }

        binding.pinView.setOnClickListener {
            KeyboardUtils.showKeyboard(binding.edtPin)
        }
    }

    /**
     * The dot count always follows the text length; for example, "12" shows two. Only at length
     * six is the PIN stored, and later edits back to six store it again.
     */
    private fun handlePinInput(content: String?) {
        val length = content?.length ?: 0
        binding.pinView.setFilledCount(length)
        // Store the PIN once all six digits are entered
        if (binding.edtPin.length() == 6) {
            if (content != null) {
                presenter.setPin(content)
            }
        }
    }

    /**
     * Obtaining the view model from the activity's provider shares one instance with the activity
     * and the confirmation fragment.
     */
    override fun createPresenter(): SetupPinViewModel {
        return activity?.let {
            ViewModelProvider(it).get(SetupPinViewModel::class.java)
        } ?: presenter
    }

    override fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?): FragmentPinBinding {
        binding = FragmentPinBinding.inflate(layoutInflater, container, false)
        return binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view from the binding is kept in rootView for the base class.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // The keyboard opens on every resume, including on return from the confirmation step.
        KeyboardUtils.showKeyboard(binding.edtPin)
    }
}
