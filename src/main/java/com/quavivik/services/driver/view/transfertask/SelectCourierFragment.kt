/*
 * Lists couriers a transfer can go to, with loading, empty, no-connection and error states, and
 * routes the chosen courier onward. The view model is shared at activity scope and holds the
 * courier list LiveData, the selected courier and the mode flags read here. setupContent starts
 * the load, and the observer in onPostActivityCreated maps each resource status to a screen state.
 * A courier picked from the list or from the manual search dialog is stored as transferCourier.
 * With isFilterByMode it opens the transfer task screen for that courier; otherwise it is returned
 * to the calling activity or leads to the finish screen.
 */
package com.quavivik.services.driver.view.transfertask

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import api.error.NoConnectionException
import api.error.ResponseException
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.result.ResourceStatus
import app.ui.binding.FragmentSelectCourierBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.data.task.entity.TransferTaskCourier
import androidx.navigation.fragment.findNavController
import directions.FinishDirections
import transfertask.CourierListAdapter
import transfertask.CourierSearchFragment
import transfertask.CourierTaskViewModel
import transfertask.TransferTaskDirections

class SelectCourierFragment : PresenterFragment<CourierTaskViewModel>(),
    ViewBindingProvider<FragmentSelectCourierBinding> {

    /**
     * The view comes from inflateBinding in onCreateView instead.
     */
    override fun getLayoutRes(): Int = -1

    override lateinit var binding: FragmentSelectCourierBinding

    private val adapter by lazy {
        // Both branches store the courier before acting, so the next screen or the result can read
        // it from the shared view model.
        CourierListAdapter { courier ->
            if (presenter.isFilterByMode) {
                presenter.transferCourier = courier
                openTransferTask(presenter.isPickupChecked, courier.courierId)
            } else {
                presenter.transferCourier = courier
                finishWithCourier()
            }
        }
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        // The list and the info card show only when there are couriers, and layoutEmpty shows only
        // when there are none.
        binding.rvCourier.visibility = if (isEmpty.not()) View.VISIBLE else View.GONE
        binding.layoutEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.cvInfoSelectCourier.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    override val contentView: View
        get() = binding.rvCourier

    override val loadingView: View
        get() = binding.loadingView

    /**
     * emptyView is the no-connection layout; an empty courier list is shown through layoutEmpty in
     * updateEmptyState instead.
     */
    override val emptyView: View
        get() = binding.noInternetConnection.root

    override val errorView: View
        get() = binding.unknownError.root

    override fun setupContent() {
        super.setupContent()
        // Each call starts a fresh load, and the result arrives through courierListLiveData.
        presenter.loadCourierList()
        binding.rvCourier.adapter = adapter
        binding.tvSearchManualCourier.setOnClickListener(this::onSearchManualClicked)
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        presenter.courierListLiveData.observe(
            viewLifecycleOwner,
            NonNullObserver { resource ->
                when (resource.status) {
                    // A SUCCESS with null data leaves the screen unchanged.
                    ResourceStatus.SUCCESS -> resource.data?.let(::showCouriers)
                    ResourceStatus.ERROR -> showError(resource.exception)
                    ResourceStatus.LOADING -> {
                        // Hides the empty layout left by an earlier empty result while the reload
                        // runs.
                        binding.layoutEmpty.visibility = View.GONE
                        showLoadingState()
                    }
                    else -> Unit
                }
            }
        )
    }

    private fun showCouriers(list: List<TransferTaskCourier>) {
        showContentState()
        // Runs after showContentState, so its visibility choice for the list, layoutEmpty and the
        // info card is the one that stays.
        updateEmptyState(list.isEmpty())
        adapter.submitList(list)
        binding.tvSearchManualCourier.visibility = View.VISIBLE
    }

    private fun showError(exception: ResponseException?) {
        binding.cvInfoSelectCourier.visibility = View.GONE
        // Only a lost connection also hides the manual search link; any other error keeps it as it
        // was.
        if (exception is NoConnectionException) {
            handleNetworkError(exception)
            binding.tvSearchManualCourier.visibility = View.GONE
        } else {
            showErrorState(exception)
        }
        // Both retry buttons are bound on every error, and each simply reloads the list.
        binding.noInternetConnection.btnTryAgain.setOnClickListener(::onNoInternetRetryClicked)
        binding.unknownError.btnTryAgainError.setOnClickListener(::onUnknownErrorRetryClicked)
    }

    private fun onNoInternetRetryClicked(view: View) {
        presenter.loadCourierList()
    }

    private fun onUnknownErrorRetryClicked(view: View) {
        presenter.loadCourierList()
    }

    override fun createPresenter(): CourierTaskViewModel {
        // Activity scope lets other screens of the activity share the same courier, modes and
        // transfer tasks; with no activity attached it returns the current presenter.
        return activity?.let { ViewModelProvider(it).get(CourierTaskViewModel::class.java) } ?: presenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflateBinding(inflater, container).root.also { rootView = it }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?):
        FragmentSelectCourierBinding {
        binding = FragmentSelectCourierBinding.inflate(inflater, container, false)
        return binding
    }

    private fun onSearchManualClicked(view: View) {
        val dialogTitle = getString(R.string.transfer_task_search_courier_title)
        // Mirrors the adapter's callback, but in the finish path it also closes the search dialog
        // by the same title it was shown with.
        val searchCourier = CourierSearchFragment { courier ->
            if (presenter.isFilterByMode) {
                presenter.transferCourier = courier
                openTransferTask(presenter.isPickupChecked, courier.courierId)
            } else {
                presenter.transferCourier = courier
                finishWithCourier()
                dismissDialog(dialogTitle)
            }
        }

        showChildDialog(dialogTitle, searchCourier)
    }

    private fun finishWithCourier() {
        // When transferCourier is null, neither branch does anything.
        if (presenter.isSearchActive) {
            // Opened for a result: hand the selected courier back to the calling activity
            presenter.transferCourier?.let { courier ->
                val intent = Intent()
                // The caller reads the courier under this key, and putExtra accepts it only as a
                // Parcelable or Serializable value.
                intent.putExtra("COURIER_SELECTED", courier)
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            }
        } else if (presenter.transferCourier != null) {
            FinishDirections.goToFinish().also {
                findNavController().navigate(it)
            }
        }
    }

    private fun openTransferTask(isPickup: Boolean, courierId: Int) {
        // Task courier ids are strings, so the int id is converted. For example, courier 42 with
        // pickup checked matches only tasks whose courierId is "42" and isPickup is true.
        val taskTransferList = presenter.transferTasks.filter { transferTask ->
            transferTask.courierId == courierId.toString() && transferTask.isPickup == isPickup
        }
        // Delivery mode means at least one matching task exists. The first match's transferId is
        // then selected; with no match, selectedTransferId keeps its old value.
        val isDeliveryMode = taskTransferList.isNotEmpty()
        presenter.isDeliveryMode = isDeliveryMode
        if (isDeliveryMode) {
            presenter.selectedTransferId = taskTransferList.first().transferId
        }
        // Navigation happens in both modes, with the same pickup flag and courier id used in the
        // filter.
        TransferTaskDirections
            .gotoTransferTaskMultiple(isPickup, courierId.toString())
            .also { findNavController().navigate(it) }
    }
}
