/*
 * Shows the paged bonus list for the date range held in PayrollViewModel and switches between
 * loading, content, empty and error views. requestBonuses sends the stored from and to dates and
 * the current page to presenter.loadBonuses. Results come back through the bonus LiveData, where
 * SUCCESS, ERROR and LOADING lead to handleBonuses, handleError and handleEmptyResult. The page
 * number lives in the ViewModel and decides whether results replace the list or extend it. A
 * refresh signal sets paging back to page 1.
 */
package payroll.bonus.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import api.error.NoConnectionException
import api.error.ResponseException
import app.base.EndlessRecyclerListener
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.result.ResourceStatus
import app.ui.binding.BonusPayrollBinding
import app.util2.DateUtil
import com.quavivik.services.driver.domain.payroll.entity.BonusList
import java.util.Date
import payroll.view.PayrollViewModel
import payroll.view.PayrollViewModelFactory

class PayrollSummaryFragment : PresenterFragment<PayrollViewModel>(),
    ViewBindingProvider<BonusPayrollBinding> {

    override lateinit var binding: BonusPayrollBinding

    /**
     * No layout resource is used; onCreateView inflates the view from the binding instead.
     */
    override fun getLayoutRes(): Int = -1
    private val bonusAdapter by lazy { BonusAdapter(requireContext(), onItemClicked = {

    }) }
    /**
     * Lazy because it needs the list's layout manager, which must be a LinearLayoutManager when
     * setupContent first uses it, or the cast throws. onLoad stores the page first so
     * requestBonuses sends that page.
     */
    private val paginationListener by lazy {
        EndlessRecyclerListener(binding.listBonus.layoutManager as LinearLayoutManager, onLoad = {
            presenter.setBonusPage(it)
            requestBonuses()
        })
    }

    private fun requestBonuses() {
        // Both stored bounds are turned into Date objects and sent as yyyy-MM-dd strings, along
        // with the current page.
        presenter.loadBonuses(
            DateUtil
                .formatDate(Date(presenter.getPrefDateFrom()), "yyyy-MM-dd"),
            DateUtil
                .formatDate(Date(presenter.getPrefDateTo()), "yyyy-MM-dd"),
            presenter.getBonusPage())
    }

    private fun handleBonuses(item: BonusList) {
        // Page 1 is a fresh load, so it replaces the list; any other page appends, so page 3 adds
        // to the rows of pages 1 and 2.
        when (presenter.getBonusPage()) {
            1 -> {
                bonusAdapter.replaceBonuses(item.data)
            }
            else -> {
                bonusAdapter.addBonuses(item.data)
            }
        }

        showContentState()
        // Hides the footer spinner that handleEmptyResult showed while a later page was loading.
        bonusAdapter.setFooterVisible(false)
        // Exactly one of the list and the empty layout is visible: when there are no bonuses the
        // list is hidden and the empty layout shown.
        getRecyclerView()?.visibility = if (bonusAdapter.visibleBonuses.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.emptyBonusLayout.visibility = if (bonusAdapter.visibleBonuses.isEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun handleError(exception: ResponseException?) {
        binding.emptyBonusLayout.visibility = View.GONE
        // Going back to page 1 makes the next successful result replace the list rather than
        // append to it.
        presenter.setBonusPage(1)
        if (exception is NoConnectionException) {
            showErrorState(exception)
        } else {
            showErrorState(exception)
        }
    }

    private fun handleEmptyResult() {
        binding.emptyBonusLayout.visibility = View.GONE
        // On the first page the loading view is shown; on later pages the loading footer is shown
        // instead.
        if (presenter.getBonusPage() == 1) {
            showLoadingState()
        } else {
            bonusAdapter.setFooterVisible(true)
        }
    }

    fun getRecyclerView(): View {
        return binding.listBonus
    }

    override val loadingView: View get() {
        return binding.loadingListBonus.loadingView
    }

    override val errorView: View get() {
        return binding.noInternetConnection.container
    }

    override val emptyView: View get() {
        return binding.unknownError.container
    }

    fun getDefaultPosition(): Int {
        return -1
    }

    override fun setupContent() {
        super.setupContent()
        // The adapter and scroll listener are attached here; the list needs its
        // LinearLayoutManager by now for the listener's cast.
        binding.listBonus.adapter = bonusAdapter
        binding.listBonus.addOnScrollListener(paginationListener)
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        // Bonus results are observed with the view's lifecycle, so updates stop once the view is
        // destroyed.
        presenter.getBonusLiveData().observe(viewLifecycleOwner, NonNullObserver {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    // A SUCCESS with null data is ignored and leaves the current view state
                    // unchanged.
                    it.data?.let { item ->
                        handleBonuses(item)
                    }
                }
                ResourceStatus.ERROR -> {
                    handleError(it.exception)
                }
                ResourceStatus.LOADING -> {
                    handleEmptyResult()
                }
            }
        })
        presenter.getRefreshLiveData().observe(this, NonNullObserver {
            // Only a true value resets paging; the scroll listener is reset along with the stored
            // page.
            if (it) {
                presenter.setBonusPage(1)
                paginationListener.reset()
            }
        })
    }

    override fun createPresenter(): PayrollViewModel {
        // A ViewModel scoped to this fragment is created first and replaced by one scoped to the
        // parent fragment when there is one, so the page and dates are shared through the parent.
        var viewModel = ViewModelProvider(this, PayrollViewModelFactory())
            .get(PayrollViewModel::class.java)
        if (parentFragment != null) {
            viewModel = ViewModelProvider(parentFragment!!).get(PayrollViewModel::class.java)
        }
        return viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // inflateBinding also stores binding, which every view lookup in this fragment reads.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): BonusPayrollBinding {
        binding = BonusPayrollBinding.inflate(inflater, container, false)
        return binding
    }
}
