/*
 * A bottom sheet that asks the courier to confirm a COD rejection. Only the confirm button reports
 * back: it closes the sheet and then passes true to onAction. Tapping the area outside the sheet
 * or the recheck button just closes it. The binding must be set by inflateBinding before
 * setupViews wires the buttons, because reading a lateinit property before it is set throws.
 */
package com.quavivik.services.driver.view.task.detail.cod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheetFragment
import app.base.ViewBindingProvider
import app.ui.binding.ConfirmStatusCodRejectDialogBinding

class ConfirmStatusCodRejectDialogFragment(
  private val onAction: ((Boolean) -> Unit)? = null
) : BaseBottomSheetFragment(),
  ViewBindingProvider<ConfirmStatusCodRejectDialogBinding> {

  /**
   * No layout resource is used, because onCreateView builds the view from the binding.
   */
  override fun getLayoutRes(): Int = -1

  override lateinit var binding: ConfirmStatusCodRejectDialogBinding

  override fun setupViews() {
    super.setupViews()

    binding.closeDialogOutsideRadius.setOnClickListener(::onDismissClick)

    binding.btnConfirmCodReject.setOnClickListener(::onConfirmClick)

    binding.btnRecheckCodReject.setOnClickListener(::onCloseClick)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    setRootView(inflateBinding(inflater, container).root)
    return rootView!!
  }

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ConfirmStatusCodRejectDialogBinding {
    this.binding = ConfirmStatusCodRejectDialogBinding.inflate(inflater, container, false)
    return binding
  }

  private fun onDismissClick(view: View) {
    this.dismiss()
  }

  private fun onConfirmClick(view: View) {
    this.dismiss()
    // This runs after dismiss. If the sheet was made without a callback, confirming only closes
    // it.
    onAction?.invoke(true)
  }

  private fun onCloseClick(view: View) {
    this.dismiss()
  }
}
