/*
 * Shows the courier's queued pickups in a pull-to-refresh list and keeps it current. Every load
 * goes through presenter.loadQueueTaskList. It is called at start, on a swipe, when the detail
 * screen returns, and through RefreshQueueTaskHelper. Each result comes back through
 * queueTaskListResult and picks the loading, content, empty or error state. The first load starts
 * only after that observer is attached in onPostActivityCreated.
 */
package com.quavivik.services.driver.view.subscription

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ScreenName
import app.base.ViewBindingProvider
import app.result.ResourceStatus
import app.ui.binding.SubscriptionBinding
import app.ui3.Analytics
import com.quavivik.services.driver.R
import subscription.SubscriptionTaskAdapter
import subscription.SubscriptionViewModel
import subscription.SubscriptionViewModelFactory

/**
 * The queue tab's list (container_subscription hosts it): the courier's queued pickups; a tap on
 * the first opens SubscriptionDetailActivity, whose accept or reject reloads the list.
 */
class SubscriptionFragment : PresenterFragment<SubscriptionViewModel>(),
    ViewBindingProvider<SubscriptionBinding> {

    override lateinit var binding: SubscriptionBinding

    override val contentView: View? get() = binding.swipeRefreshTask
    override val loadingView: View? get() = binding.loadingSubscription.root
    override val emptyView: View? get() = binding.emptySubscription.root

    /**
     * Each tapped item hands its shipmentId to openDetail.
     */
    private val adapter = SubscriptionTaskAdapter { openDetail(it.shipmentId) }

    /**
     * The result itself is not read, so the list reloads whenever the detail screen returns, with
     * or without OK.
     */
    private val detailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        presenter.loadQueueTaskList()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SubscriptionBinding {
        binding = SubscriptionBinding.inflate(inflater, container, false)
        return binding
    }

    override fun getLayoutRes(): Int = R.layout.fragment_subscription

    override fun createPresenter(): SubscriptionViewModel =
        ViewModelProvider(this, SubscriptionViewModelFactory()).get(SubscriptionViewModel::class.java)

    override fun setupContent() {
        super.setupContent()
        binding.rvSubscriptions.adapter = adapter
        binding.swipeRefreshTask.setOnRefreshListener { presenter.loadQueueTaskList() }
        // The helper is not kept in a field; it is given the view lifecycle rather than the
        // fragment's, so it is tied to this view.
        RefreshQueueTaskHelper(viewLifecycleOwner.lifecycle, requireContext(), presenter)
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        presenter.queueTaskListResult.observe(viewLifecycleOwner, NonNullObserver { result ->
            binding.swipeRefreshTask.isRefreshing = false
            when (result.status) {
                ResourceStatus.LOADING -> showLoadingState()
                // A null list counts as empty: it clears the adapter and shows the empty view.
                ResourceStatus.SUCCESS -> result.data.orEmpty().let {
                    adapter.submitItems(it)
                    if (it.isEmpty()) showEmptyState() else showContentState()
                }
                // An error that the base class handles as a network error shows nothing more; any
                // other error goes to the error state.
                ResourceStatus.ERROR -> if (!handleNetworkError(result.exception)) showErrorState(result.exception)
                else -> {}
            }
        })
        Analytics.setProperty("previous_screen", ScreenName.SUBSCRIPTION_LIST_SCREEN.value)
        // Loads once the observer above is in place.
        presenter.loadQueueTaskList()
    }

    private fun openDetail(shipmentId: String) {
        detailLauncher.launch(Intent(requireContext(), SubscriptionDetailActivity::class.java)
            .putExtra("SUBSCRIPTION_SHIPMENT_ID", shipmentId))
    }
}
