/*
 * Hosts the leave-history tabs, each tab standing for a leave-status filter. History is reloaded
 * in the LeaveFormViewModel whenever a tab is selected or a cancellation succeeds. Selecting a
 * page writes the matching filter into the view model before requesting a load, so the load uses
 * the new filter, and it also restyles the tab titles. The view model comes from the activity when
 * one is attached, so other fragments of that activity share the same instance.
 */
package app.leave

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.base.BaseTabFragment
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import app.ui.binding.FragmentLeaveHistoryBinding
import app.util2.ButtonStatus
import app.util2.SnackBarHelper
import com.google.android.material.tabs.TabLayout
import com.quavivik.services.driver.R

class HistoryTabFragment : BaseTabFragment<LeaveFormViewModel>(), ViewBindingProvider<FragmentLeaveHistoryBinding> {

    override lateinit var binding: FragmentLeaveHistoryBinding

    override fun getLayoutRes(): Int
        = -1

    override fun createPagerAdapter(): app.base.TabPagerAdapter {
        return HistoryPagerAdapter(childFragmentManager, context)
    }

    override fun getTabLayout(): TabLayout = binding.tabLayoutHistoryLeave

    override fun getViewPager(): ViewPager = binding.vpContainer

    override val tabSpacing: Float get() = 10f

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()

        // Only a true value triggers a response: the current page is reloaded under the active
        // filter, and a success snackbar with a check icon is shown.
        presenter.canCancel.observe(this, NonNullObserver { data ->
            if (data) {
                presenter.loadHistory(presenter.page)

                SnackBarHelper.showIconSnackBar(
                    binding.coordinatorPickUpIndicator, getString(R.string.history_leave_detail_cancel_success), 3000,
                    ButtonStatus.GREY, null, false, R.drawable.ics_f_check_circle_white
                )
            }
        })
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        // Order matters here: the filter and the refreshing flag are set before loadHistory, which
        // then loads presenter.page under the new filter.
        showEmptyState()
        getViewPager().requestLayout()
        presenter.filter = statusForIndex(position)
        presenter.setRefreshing(true)
        presenter.loadHistory(presenter.page)

        // Every tab title is set to 12sp. The selected title is tinted blue3 and the others
        // shades5, and tabs without a custom view or a txtTitle are skipped.
        for (i in 0 until getTabLayout().tabCount) {
            val container = getTabLayout().getTabAt(i)?.customView
            container?.findViewById<TextView>(R.id.txtTitle)?.apply {
                textSize = 12f
                if (i == position) setTextColor(ContextCompat.getColor(requireContext(), R.color.blue3)) else setTextColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.shades5
                    )
                )
            }
        }
    }

    /**
     * Matches the tab position against each filter's code, and any position that matches none
     * falls back to ALL.
     */
    private fun statusForIndex(position: Int): LeaveStatusFilter {
        return when (position) {
            LeaveStatusFilter.ALL.code -> LeaveStatusFilter.ALL
            LeaveStatusFilter.WAITING.code -> LeaveStatusFilter.WAITING
            LeaveStatusFilter.APPROVED.code -> LeaveStatusFilter.APPROVED
            LeaveStatusFilter.CANCELED.code -> LeaveStatusFilter.CANCELED
            LeaveStatusFilter.REJECTED.code -> LeaveStatusFilter.REJECTED
            else -> LeaveStatusFilter.ALL
        }
    }

    override fun createPresenter(): LeaveFormViewModel {
        // The activity scope shares one view model with other fragments of that activity. The
        // fragment's own scope is used only when no activity is attached.
        activity?.let {
            return ViewModelProvider(it).get(LeaveFormViewModel::class.java)
        }

        return ViewModelProvider(this).get(LeaveFormViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLeaveHistoryBinding {
        binding = FragmentLeaveHistoryBinding.inflate(inflater, container, false)
        return binding
    }

}
