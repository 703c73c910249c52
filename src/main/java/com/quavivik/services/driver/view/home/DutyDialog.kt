/*
 * Shows a full-screen transparent dialog with a duty switch and an auto pickup switch, whose
 * starting states and callbacks come from newInstance. Each switch change stores its value and
 * calls its callback with both current values, and auto pickup is enabled only while duty is on.
 * The shown flag blocks a second show until onDismiss clears it. turnOffDuty, toggleDuty and
 * toggleAutoPickup drive the switches from outside and need the binding, so initViews must have
 * run first.
 */
package com.quavivik.services.driver.view.home

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import androidx.fragment.app.FragmentManager
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import app.ui.binding.DutyDialogBinding
import app.ui3.BaseFragment

open class DutyDialog : BaseFragment(), ViewBindingProvider<DutyDialogBinding> {

    companion object {
        fun newInstance(
            onDuty: Boolean,
            autoPickup: Boolean,
            updateDutyListener: (Boolean, Boolean) -> Unit,
            updateAutoPickUpListener: (Boolean, Boolean) -> Unit
        ): DutyDialog {
            // initViews reads these fields to set the switches.
            val dutyDialog = DutyDialog()
            dutyDialog.updateDutyListener = updateDutyListener
            dutyDialog.updateAutoPickUpListener = updateAutoPickUpListener
            dutyDialog.onDuty = onDuty
            dutyDialog.autoPickup = autoPickup
            return dutyDialog
        }
    }

    override lateinit var binding: DutyDialogBinding

    /**
     * Both callbacks receive (onDuty, autoPickup) in that order.
     */
    private var updateDutyListener: ((Boolean, Boolean) -> Unit)? = null
    private var updateAutoPickUpListener: ((Boolean, Boolean) -> Unit)? = null
    private var onDuty: Boolean = false
    private var autoPickup: Boolean = false

    /**
     * Set by show and onCreateDialog, and cleared by onDismiss.
     */
    private var shown = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : Dialog(requireContext(), theme) {}
        // A dialog recreated by the FragmentManager is up again, so mark it shown.
        shown = true
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Skipped when already shown or when the manager has saved its state.
        if (shown || manager.isStateSaved) {
            return
        }
        super.show(manager, tag)
        shown = true
    }

    override fun initViews() {
        super.initViews()

        // close button
        binding.ivCloseDialog.apply {
            visibility = View.VISIBLE
            setOnClickListener { dismissDialog() }
        }

        // pickup toggle (ON/OFF)
        updateDutyIndicator()
        binding.swPickUpToggle.isChecked = onDuty
        binding.swAutoPickUpToggle.isChecked = autoPickup

        // This also fires when isChecked is changed in code and the state flips, such as from
        // turnOffDuty and toggleDuty.
        binding.swPickUpToggle.setOnCheckedChangeListener { _, isChecked ->
            onDuty = isChecked
            updateDutyIndicator()
            binding.swAutoPickUpToggle.isEnabled = isChecked
            updateDutyListener?.invoke(onDuty, autoPickup)
        }
        // auto pickup toggle
        binding.swAutoPickUpToggle.setOnCheckedChangeListener { _, isChecked ->
            autoPickup = isChecked
            updateAutoPickUpListener?.invoke(onDuty, autoPickup)
        }

        // auto pickup is only enabled while on duty
        binding.swAutoPickUpToggle.isEnabled = onDuty
    }

    /**
     * Reads onDuty, so callers update that field first.
     */
    private fun updateDutyIndicator() {
        val drawable = if (onDuty) {
            R.drawable.ic_duty_on_indicator
        } else R.drawable.ic_duty_off_indicator

        binding.ivDutyIndicator.setImageResource(drawable)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DutyDialogBinding {
        binding = DutyDialogBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * If the switch was on, setting it false fires its listener, which calls updateDutyListener.
     * The lines below repeat the listener's state updates.
     */
    fun turnOffDuty() {
        binding.swPickUpToggle.isChecked = false
        onDuty = false
        updateDutyIndicator()
        binding.swAutoPickUpToggle.isEnabled = false
    }

    /**
     * The flip fires the change listener, which stores autoPickup and calls
     * updateAutoPickUpListener. The assignment then writes the same value again.
     */
    fun toggleAutoPickup() {
        binding.swAutoPickUpToggle.apply {
            isChecked = !isChecked
            autoPickup = isChecked
        }
    }

    /**
     * Works like toggleAutoPickup: the flip runs the duty listener, including its callback.
     */
    fun toggleDuty() {
        binding.swPickUpToggle.apply {
            isChecked = !isChecked
            onDuty = isChecked
            updateDutyIndicator()
            binding.swAutoPickUpToggle.isEnabled = isChecked
        }
    }

    fun dismissDialog() {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    /**
     * Clearing the flag before calling super lets a later show proceed. A dismissal that arrives
     * while the flag is already false stops here.
     */
    override fun onDismiss(onDismissDialog: DialogInterface) {
        if (!shown) return
        shown = false
        super.onDismiss(onDismissDialog)
    }
    
    override fun onStart() {
        super.onStart()

        // A dim of 0 leaves the screen behind the dialog undarkened. Assigning the attributes back
        // makes the window apply them.
        dialog?.window?.attributes?.apply {
            dimAmount = 0f
            dialog?.window?.attributes = this
        }

        // Replaces the default dialog background so the layout fills the whole screen.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(MATCH_PARENT, MATCH_PARENT)
        }
    }

    override val layoutId = -1
}
