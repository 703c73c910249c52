/*
 * Shows the payroll list inside a parent fragment and shares that parent's PayrollViewModel. The
 * header stream's loading, success and error states drive the loading overlay, the day rows and
 * the empty or error views. The list stream's results go straight to the adapter, and a day click
 * asks the view model to load that day. Work rows open PayrollDetailActivity.
 */
package payroll.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import api.error.ResponseException
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.result.Resource
import app.result.ResourceStatus
import app.ui.binding.ListPayrollBinding
import com.quavivik.services.driver.domain.payroll.entity.PayrollList
import com.quavivik.services.driver.view.payroll.PayrollDetailActivity
import payroll.view.PayrollListAdapter
import payroll.view.PayrollViewModel
import payroll.view.PayrollViewModelFactory

/**
 * The payroll tab's income list: one row per day of the range the payroll screen loaded, which opens
 * to that day's work; a work row opens its detail. It shares the payroll screen's view model, like
 * PayrollSummaryFragment.
 */
class PayrollListFragment : PresenterFragment<PayrollViewModel>(), ViewBindingProvider<ListPayrollBinding> {

    /**
     * Set in inflateBinding during onCreateView. setupViews and both observers use it, so they
     * must run after that.
     */
    override lateinit var binding: ListPayrollBinding

    /**
     * Created on first access. A day click with a null date does nothing; otherwise the view model
     * gets the first ten characters of the date and the row's position.
     */
    private val payrollAdapter by lazy {
        PayrollListAdapter(
            onItemDetailListItem = { openDetail(it) },
            onItemClickedListItem = { (day, position) -> day.date?.let { presenter.loadPayrollList(it.take(10), position) } },
            onErrorClickedListItem = { showErrorState(it) }
        )
    }

    /**
     * Not used for inflation, because onCreateView builds the view from the binding instead.
     */
    override fun getLayoutRes(): Int = -1

    override fun createPresenter(): PayrollViewModel {
        // With a parent fragment the model is scoped to it, so siblings under that parent get the
        // same instance. Without a parent, this fragment owns its own model.
        val owner = parentFragment ?: this
        return ViewModelProvider(owner, PayrollViewModelFactory()).get(PayrollViewModel::class.java)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ListPayrollBinding =
        ListPayrollBinding.inflate(inflater, container, false).also { binding = it }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun setupViews() {
        super.setupViews()
        binding.payrollList.layoutManager = LinearLayoutManager(requireContext())
        binding.payrollList.adapter = payrollAdapter
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        presenter.getPayrollHeaderLiveData().observe(viewLifecycleOwner, NonNullObserver {
            // The loading overlay shows only while the header is LOADING and hides for every other
            // status.
            binding.loadingLayout.root.isVisible = it.status == ResourceStatus.LOADING
            when (it.status) {
                // A success with null data leaves the list as it was. The days are the second
                // component of the header data.
                ResourceStatus.SUCCESS -> it.data?.let { (_, days) -> showDays(days) }
                ResourceStatus.ERROR -> showError(it.exception)
                else -> {}
            }
        })
        @Suppress("UNCHECKED_CAST")
        presenter.getPayrollListLiveData().observe(viewLifecycleOwner, NonNullObserver {
            payrollAdapter.onPayrollResult(it as Resource<Pair<Any?, Int>?>)
        })
    }

    private fun showDays(days: List<PayrollList>) {
        payrollAdapter.replacePayrolls(days)
        binding.unknownErrorLayout.root.isVisible = false
        // An empty list hides the list and shows the empty title and image; a non-empty list does
        // the reverse.
        binding.payrollList.isVisible = days.isNotEmpty()
        binding.emptyTitleLayout.isVisible = days.isEmpty()
        binding.emptyImage.isVisible = days.isEmpty()
    }

    private fun showError(exception: ResponseException?) {
        binding.payrollList.isVisible = false
        binding.unknownErrorLayout.root.isVisible = true
        showErrorState(exception)
    }

    /**
     * A null payable id is sent as 0, and the product type extra may be null.
     */
    private fun openDetail(work: PayrollList) {
        startActivity(Intent(requireContext(), PayrollDetailActivity::class.java)
            .putExtra(PayrollDetailActivity.EXTRA_PAYROLL, work.courierPayableId ?: 0L)
            .putExtra(PayrollDetailActivity.EXTRA_TYPE, work.productType?.piority))
    }
}
