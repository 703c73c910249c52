/*
 * Confirms a drop-off of the parcels chosen on the previous screen: it reads them from the
 * arguments, shows their counts, lets KVP couriers pick a shuttle in a separate search activity,
 * and submits the receiver name and shuttle id through the DropOffViewModel shared with the host
 * activity. The save button follows ViewStateObserver over the required fields, is disabled while
 * a request loads and is re-enabled on error. getConfirmResult drives the outcome: success shows a
 * dialog that returns to the parcel list and calls triggerSelectAll, a missing connection shows a
 * retry dialog that calls submit again, and other errors show a snackbar.
 */
package com.quavivik.services.driver.view.dropoff

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.quavivik.services.driver.view.common.base.BaseDialogFragment
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ScreenName
import app.base.ViewBindingProvider
import app.ui.binding.DropoffConfirmBinding
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.account.entity.CourierType
import com.quavivik.services.driver.domain.dropoff.entity.DropOffConfirmArgument
import com.quavivik.services.driver.view.dropoff.shuttle.DropOffShuttleSearchActivity
import app.dialog.ConfirmationDialog
import app.dropoff.DropOffNavigation
import app.dropoff.DropOffViewModel
import api.error.NoConnectionException
import api.error.ResponseException
import analytics3.DropoffProofOpenedEvent
import analytics3.ShuttleListOpenedEvent
import app.extensions.isNetworkConnected
import app.extensions.navigateIfCurrent
import app.result.Resource
import app.result.ResourceStatus
import api.common.ErrorResponse
import app.analytics.MixpanelTracker
import app.ui3.Analytics
import app.ui3.SnackBarUtils
import app.util2.ErrorMessageHelper
import app.util2.ViewStateObserver
import app.util2.KeyboardUtils

class DropOffConfirmFragment : PresenterFragment<DropOffViewModel>(),
    ViewBindingProvider<DropoffConfirmBinding> {

    override fun getLayoutRes(): Int = -1
    override lateinit var binding: DropoffConfirmBinding

    @Suppress("SpellCheckingInspection")
    private var shuttleId: String? = null
    private val eventBus by lazy { MixpanelTracker() }
    /**
     * Registered as a field initialiser because registerForActivityResult must be called before
     * the fragment is created; only RESULT_OK results are read, and each extra is applied only
     * when present.
     */
    private var shuttleLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.getStringExtra("BUNDLE_SHUTTLE_NAME_AND_REGION")?.let {
                    binding.shuttleInput.setText(it)
                }
                @Suppress("SpellCheckingInspection")
                result.data?.getStringExtra("BUNDLE_SHUTTLE_ID")?.let {
                    shuttleId = it
                }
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

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DropoffConfirmBinding {
        binding = DropoffConfirmBinding.inflate(inflater, container, false)
        return binding
    }

    override fun setupViews() {
        super.setupViews()

        // The field list is chosen once, from the user value held when setupViews runs; if the
        // user has not loaded yet, the two-field non-KVP list is used.
        addDisposable(
            ViewStateObserver
                .observeViewStates(getRequiredFields())
                .subscribe(binding.btnSave::setEnabled)
        )
    }

    override fun setupContent() {
        super.setupContent()

        // The argument is used as a collection of parcels: it is copied into the view model and
        // also summed and counted for the two totals.
        val dropOffConfirmArgument = arguments?.getParcelable<DropOffConfirmArgument>(
            "dropOffConfirmArgument"
        )

        dropOffConfirmArgument?.let {
            presenter.setSelectedParcels(ArrayList(it))
        }

        dropOffConfirmArgument?.let { argument ->
            with(binding) {
                // Quantities are summed for the koli total, so parcels with quantities 3 and 2
                // give 5, while the task total is the parcel count, 2.
                koliTotalInput.setText(
                    argument.sumOf { it.quantity }.toString()
                )

                taskTotalInput.setText(argument.size.toString())
            }
        }

        with(binding) {
            // Both totals are derived from the argument, so their edit texts are made read-only.
            koliTotalInput.editText.isEnabled = false
            taskTotalInput.editText.isEnabled = false
            btnSave.setOnClickListener { submit() }
        }

        setupShuttleField()

        openParcelScreen()
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()

        // Only SUCCESS, ERROR and LOADING are handled; any other status leaves the screen
        // unchanged.
        presenter.getConfirmResult().observe(viewLifecycleOwner, NonNullObserver { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> hideLoadingAndShowSuccess()
                ResourceStatus.ERROR -> handleResource(resource)
                ResourceStatus.LOADING -> showLoadingState()
                else -> {
                    /* no-op */
                }
            }
        })

        presenter.canSubmit.observe(viewLifecycleOwner, NonNullObserver {
            if (it) {
                // This path sends the reason and note stored in the view model, while submit sends
                // null for both, and no connection check is made here.
                presenter.confirmPickUp(
                    binding.receiverParcelInput.text,
                    presenter.reasonIdInput,
                    presenter.noteInput,
                    @Suppress("SpellCheckingInspection")
                    shuttleId
                )
            }
        }
        )

        presenter.userLiveData.observe(
            viewLifecycleOwner,
            NonNullObserver { user ->
                user.isKVP().let { isKVP ->
                    with(binding.shuttleInput) {
                        // The shuttle field is shown only for KVP users; getRequiredFields makes
                        // it required by comparing courierTypeValid instead.
                        visibility = if (isKVP) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                }
            }
        )
    }

    /**
     * Uses the activity's ViewModelProvider so the fragment shares the activity's view model,
     * falling back to the current presenter when no activity is attached.
     */
    override fun createPresenter(): DropOffViewModel = activity?.let {
        ViewModelProvider(
            it
        )[DropOffViewModel::class.java]
    } ?: presenter

    private fun submit() {
        activity?.let {
            // When offline, the view model is not called; the retry dialog is shown and its button
            // runs submit again.
            if (it.isNetworkConnected()) {
                KeyboardUtils.hideKeyboard(binding.koliTotalInput.editText)
                presenter.confirmPickUp(
                    binding.receiverParcelInput.text,
                    null,
                    null,
                    @Suppress("SpellCheckingInspection")
                    shuttleId
                )
            } else {
                handleNetworkError(
                    NoConnectionException(ErrorResponse())
                )
            }
        }
    }

    // Shows a retry dialog when there is no connection; returns whether the error was handled.
    @JvmName("handleSubmitNetworkError")
    private fun handleNetworkError(exception: ResponseException): Boolean =
        if (exception is NoConnectionException) {
            // Returns true for any NoConnectionException, even when no activity is attached and so
            // no dialog is shown.
            activity?.supportFragmentManager?.let { fragmentManager ->
                ConfirmationDialog.newInstance(
                    title = getString(R.string.dropoff_no_internet_title),
                    descriptions = getString(R.string.dropoff_no_internet_msg),
                    image = R.drawable.ill_badge_error_tidak_ada_jaringan,
                    positiveButtonLabel = getString(R.string.general_refresh),
                    onPositiveButtonClick = { submit() },
                    cancelable = true
                ).show(fragmentManager, BaseDialogFragment::class.java.simpleName)
            }
            true
        } else {
            false
        }

    @Suppress("SpellCheckingInspection")
    private fun setupShuttleField() {
        with(binding.shuttleInput) {
            editText.apply {
                // With focus and cursor off, the field cannot be typed into, and clicks on either
                // the edit text or its wrapper open the search, so its text only ever comes from
                // the shuttle search result.
                isFocusable = false
                isFocusableInTouchMode = false
                isCursorVisible = false
            }
            editText.setOnClickListener {
                launchShuttleSearch()
            }
            setOnClickListener {
                launchShuttleSearch()
            }
        }
    }

    @Suppress("SpellCheckingInspection")
    private fun launchShuttleSearch() {
        // The shuttle-list analytics event is sent on every click, before the search activity
        // starts.
        openDropOffDetail()
        shuttleLauncher.launch(
            Intent(
                context,
                DropOffShuttleSearchActivity::class.java
            )
        )
    }

    private fun showSuccessDialog() {
        activity?.let {
            // The dialog cannot be cancelled, so leaving it goes through onClose, which navigates
            // to the drop-off list through navigateIfCurrent with the confirm fragment id and then
            // calls triggerSelectAll on the shared view model.
            val dialog = ConfirmationDialog.newInstance(
                title = getString(R.string.dialog_drop_off_success_title),
                descriptions = getString(R.string.dialog_drop_off_success_content),
                image = R.drawable.ill_badge_drop_off_berhasil,
                positiveButtonLabel = getString(R.string.dialog_drop_off_success_button),
                cancelable = false,
                onClose = {
                    findNavController().run {
                        val directions = DropOffNavigation.toDropOff()
                        navigateIfCurrent(directions, R.id.dropOffConfirmFragment)
                    }
                    presenter.triggerSelectAll()
                }
            )
            dialog.show(
                it.supportFragmentManager,
                DropOffFragment::class.java.simpleName
            )
        }
    }

    private fun handleResource(resource: Resource<Unit>) {
        // The save button is re-enabled only inside showError, so an error resource without an
        // exception leaves it disabled.
        binding.loadingProgress.hide()
        resource.exception?.let { showError(it) }
    }

    override fun showLoadingState() {
        binding.loadingProgress.show()
        // Disabled for the length of the request; success keeps it disabled while the dialog is
        // shown.
        binding.btnSave.isEnabled = false
    }

    private fun hideLoadingAndShowSuccess() {
        binding.loadingProgress.hide()
        showSuccessDialog()
    }

    private fun showError(exception: ResponseException) {
        binding.btnSave.isEnabled = true
        // A network error ends here after its retry dialog; any other error falls through to the
        // snackbar.
        exception.takeIf { handleNetworkError(it) }?.let {
            return
        }

        SnackBarUtils.show(
            binding.coordinatorLayout,
            requireContext(),
            ErrorMessageHelper.getErrorMessage(exception.response.message)
        )
    }

    private fun openParcelScreen() {
        // Both analytics helpers record this screen as previous_screen before tracking their own
        // event.
        Analytics.setProperty("previous_screen", ScreenName.CONFIRM_DROPOFF_SCREEN.value)
        eventBus.track(DropoffProofOpenedEvent())
    }

    private fun openDropOffDetail() {
        Analytics.setProperty("previous_screen", ScreenName.CONFIRM_DROPOFF_SCREEN.value)
        eventBus.track(ShuttleListOpenedEvent())
    }

    /**
     * KVP couriers must also fill the shuttle field, giving three required fields; everyone else
     * needs only the receiver and koli total, and the task total is never required.
     */
    private fun getRequiredFields(): List<EditText> =
        if (presenter.userLiveData.value?.courierTypeValid == CourierType.KVP.value) {
            // KVP
            listOf(
                binding.receiverParcelInput.editText,
                binding.koliTotalInput.editText,
                binding.shuttleInput.editText
            )
        } else {
            listOf(
                binding.receiverParcelInput.editText,
                binding.koliTotalInput.editText
            )
        }
}
