package base

import android.app.Dialog
import api.error.ResponseException
import app.base.BaseViewModel
import app.base.PresenterFragment

/**
 * A presenter fragment whose presenter is a view model: [createViewModel] builds it and
 * [viewModel] holds it. The hooks run where the base fragment runs its own: the view set-up
 * ([setupView], [initViews]) before the content, the observers ([observeData],
 * [observeViewModel]) once the activity exists.
 */
abstract class BaseViewModelFragment<VM : BaseViewModel> : PresenterFragment<VM>() {

    protected abstract fun createViewModel(): VM

    override fun createPresenter(): VM = createViewModel()

    val viewModel: VM get() = presenter

    /** A layout id, or -1 when the view comes from a binding. */
    open fun getLayoutId(): Int = -1

    override fun getLayoutRes(): Int = getLayoutId()

    open fun setupView() {}

    open fun initViews() {}

    open fun observeData() {}

    open fun observeViewModel() {}

    override fun setupViews() {
        super.setupViews()
        setupView()
        initViews()
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        observeData()
        observeViewModel()
    }

    @get:JvmName("loadingDialog")
    val loadingDialog: Dialog? get() = getLoadingDialog()

    val progressDialog: Dialog? get() = getLoadingDialog()

    /** True when the error was shown here (no connection); the screen shows the others. */
    fun handleCommonError(error: ResponseException?): Boolean = handleNetworkError(error)
}
