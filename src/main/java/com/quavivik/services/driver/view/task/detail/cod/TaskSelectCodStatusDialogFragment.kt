/*
 * A bottom sheet where the courier picks a COD status from a list. Tapping an option stores it and
 * enables the submit button. An accepted parcel is reported at once. A rejected parcel first goes
 * through a confirm sheet and then RejectTaskFragment, and is reported only from that fragment's
 * callback. The presenter belongs to this fragment, but in setupViews it gets the activity-scoped
 * TaskConfirmViewModel as its task detail source before anything reads from it.
 */
package com.quavivik.services.driver.view.task.detail.cod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BasePresenterBottomSheet
import app.base.ViewBindingProvider
import app.ui.binding.CodStatusDialogBinding
import view.codstatus.CodStatusOptionAdapter
import reason.nav.RejectTaskFragment
import reason.nav.TaskDetailRejectViewModelFactory
import reason.nav.TaskRejectViewModel
import app.task.confirm.TaskConfirmViewModel
import app.util2.screenHeight

class TaskSelectCodStatusDialogFragment() : BasePresenterBottomSheet<TaskRejectViewModel>(),
  ViewBindingProvider<CodStatusDialogBinding> {

  /**
   * onStatusSelected and the parent view model cannot go in the arguments, so a sheet the system
   * re-creates has neither and closes itself in onCreate.
   */
  constructor(
    onStatusSelected: ((String) -> Unit)? = null,
    parentViewModel: TaskConfirmViewModel
  ) : this() {
    this.onStatusSelected = onStatusSelected
    this.parentViewModel = parentViewModel
  }

  /**
   * Receives the exact label that was chosen, either "Paket COD Diterima" or "Paket COD Ditolak".
   */
  private var onStatusSelected: ((String) -> Unit)? = null
  private lateinit var parentViewModel: TaskConfirmViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A sheet the system re-creates cannot report the status back, so it closes; the courier
    // opens a new one from the same COD status field.
    if (savedInstanceState != null) dismiss()
  }

  override fun getLayoutId(): Int = -1

  override lateinit var binding: CodStatusDialogBinding

  /**
   * Lazy because requireActivity needs the fragment to be attached. It is first read in
   * setupViews.
   */
  private val adapter: CodStatusOptionAdapter by lazy {
    CodStatusOptionAdapter(requireActivity(), ::selectStatus)
  }

  /**
   * Stays empty until an option is tapped, so the submit button starts disabled.
   */
  private var selectedStatus: String = ""

  override fun setupViews() {
    super.setupViews()
    // This must run before getTaskDetailSource below. Otherwise the source is null and setLoading
    // gets false.
    bindViewModel()

    // Setting the peek height to the screen height makes the sheet open at full height instead of
    // a partial peek.
    bottomSheetBehavior.setPeekHeight(requireContext().screenHeight())

    // If the source, the task or the flag is missing, setLoading gets false.
    presenter.setLoading(
      presenter.getTaskDetailSource()?.courierTaskLiveData?.value?.isAllowCodReject ?: false
    )

    binding.apply {
      btnSelectStatusCod.isEnabled = selectedStatus.isNotEmpty()

      rvReasonReject.adapter = adapter
      adapter.setActive(presenter.isCodRejectOptionActive())

      closeDialogOutsideRadius.setOnClickListener(::onCloseClick)

      btnSelectStatusCod.setOnClickListener(::onSubmitClick)
    }
  }

  override fun createPresenter(): TaskRejectViewModel = ViewModelProvider(
    this,
    TaskDetailRejectViewModelFactory()
  ).get(TaskRejectViewModel::class.java)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    rootView = inflateBinding(inflater, container).root
    return rootView!!
  }

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): CodStatusDialogBinding {
    this.binding = CodStatusDialogBinding.inflate(inflater, container, false)
    return binding
  }

  private fun bindViewModel() {
    presenter.setTaskDetailSource(ViewModelProvider(requireActivity()).get(TaskConfirmViewModel::class.java))
  }

  private fun selectStatus(item: String) {
    selectedStatus = item
    binding.apply {
      btnSelectStatusCod.isEnabled = true
    }
  }

  private fun onCloseClick(view: View) {
    this.dismiss()

  }

  // A rejected COD parcel is first confirmed, then a reject reason is picked before reporting back.
  private fun onSubmitClick(view: View) {
    // Only these two exact labels do anything; any other value is ignored.
    when (selectedStatus) {
      "Paket COD Diterima" -> {
        dismiss()

        onStatusSelected?.invoke("Paket COD Diterima")
      }

      "Paket COD Ditolak" -> {
        // The confirm sheet calls back only from its confirm button, and it is shown under the
        // same tag as the reject fragment.
        ConfirmStatusCodRejectDialogFragment {
          showRejectConfirm(it)
        }.also {
          showDialog(TAG_COD_STATUS_DIALOG, it)
        }
      }
    }
  }

  private fun showRejectConfirm(confirm: Boolean) {
    if (confirm) {
      // The two arguments of the callback are ignored. This sheet closes before the rejection is
      // reported.
      RejectTaskFragment({ _, _ ->
        this.dismiss()

        onStatusSelected?.invoke("Paket COD Ditolak")
      }, parentViewModel, true).also {
        showDialog(TAG_COD_STATUS_DIALOG, it)
      }
    }
  }

  companion object {
    const val TAG_COD_STATUS_DIALOG = "DIALOG_SELECT_COD_STATUS"
  }
}
