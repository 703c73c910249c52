/*
 * Shows a full-screen bottom sheet where the user looks up a courier by a phone number, either
 * typed or picked from contacts, and then chooses the courier found. Searches go to the
 * activity-scoped CourierTaskViewModel through loadCourierByPhone. Results come back on
 * courierDetailLiveData, which observeCourierResult routes to the spinner, the result card or the
 * error text. The listener setup and the result handlers all read binding, which onCreateView
 * assigns. Tapping the result card or its button hands the courier to onAction.
 */
package transfertask

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.base.BaseBottomSheetFragment
import app.base.NonNullObserver
import app.base.ViewBindingProvider
import app.result.Resource
import app.result.ResourceStatus
import app.ui.binding.FragmentSearchCourierBinding
import app.util2.ErrorMessageHelper
import api.common.PhoneNumber
import api.error.NoConnectionException
import api.error.ResponseException
import com.quavivik.commonandroid.loading.LPFullScreenSpinner
import com.quavivik.services.driver.R
import com.quavivik.services.driver.data.task.entity.TransferTaskCourier

class CourierSearchFragment(
    private val onAction: ((courier: TransferTaskCourier) -> Unit?)? = null
) : BaseBottomSheetFragment(), ViewBindingProvider<FragmentSearchCourierBinding> {

    override lateinit var binding: FragmentSearchCourierBinding

    /**
     * Taken from the activity's ViewModelProvider, so the fragment shares the same view model
     * instance with its host activity and anything else scoped to it.
     */
    private val viewModel: CourierTaskViewModel by lazy {
        activity?.let {
            ViewModelProvider(it).get(CourierTaskViewModel::class.java)
        } ?: viewModel
    }

    /**
     * Created lazily because requireContext only works once the fragment is attached. The first
     * LOADING state or dismiss call builds it.
     */
    private val loadingSpinner by lazy { LPFullScreenSpinner.create(requireContext()) }

    override fun inflateBinding(
                                inflater: LayoutInflater,
                                container: ViewGroup?
    ): FragmentSearchCourierBinding {
        return FragmentSearchCourierBinding.inflate(inflater, container, false).also {
            binding = it
        }
    }

    override fun getLayoutRes(): Int = -1

    override fun setupViews() {
        super.setupViews()
        observeCourierResult()

        binding.closeButton.setOnClickListener { dismiss() }

        // After each edit, the listener keeps the cursor at the end, shows the clear icon only for
        // non-empty text, and enables the search button at nine or more characters. For example,
        // "12345678" leaves the button disabled and "123456789" enables it.
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s.let { it ->
                    binding.searchInput.setSelection(it.toString().length)
                    binding.clearSearchIcon.visibility =
                        if (it.toString().isNotEmpty()) View.VISIBLE else View.GONE
                    binding.searchButton.isEnabled = it.toString().length >= 9
                }
            }

            override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
            ) { /* NO-OP */
            }

            override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
            ) { /* NO-OP */
            }
        })

        // Restricts the keyboard to digits, which matches the normalized numbers the contact
        // picker writes into this field.
        binding.searchInput.inputType = InputType.TYPE_CLASS_NUMBER

        binding.clearSearchIcon.setOnClickListener {
            binding.searchInput.text?.clear()
        }

        // The result card stays hidden until a SUCCESS state with data reaches showCourierResult.
        binding.courierResult.contentLayout.visibility = View.GONE

        // The listener returns true for every editor action, so the keyboard treats each one as
        // handled, but only IME_ACTION_SEARCH starts a lookup. This path does not check the
        // nine-character rule that enables the search button.
        binding.searchInput.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    searchCourier(binding.searchInput.text.toString())
                }
            }
            true
        }

        binding.searchButton.setOnClickListener {
            searchCourier(binding.searchInput.text.toString())
        }

        binding.contactIcon.setOnClickListener {
            pickContact()
        }
    }

    override fun onCreateView(
                    inflater: LayoutInflater,
                    container: ViewGroup?,
                    savedInstanceState: Bundle?
    ): View? {
        // Stretches the dialog window to match the parent in both directions and centers it.
        // SOFT_INPUT_ADJUST_RESIZE shrinks the window when the keyboard opens rather than letting
        // the keyboard cover it.
        dialog?.let {
            val attrs = it.window?.attributes
            attrs?.width = ViewGroup.LayoutParams.MATCH_PARENT
            attrs?.height = ViewGroup.LayoutParams.MATCH_PARENT
            attrs?.gravity = Gravity.CENTER
            it.window?.attributes = attrs
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // Keeps the inflated root in the inherited rootView field as well as returning it to the
        // framework.
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, before it starts, as the Activity Result API requires.
     */
    @SuppressLint("RestrictedApi")
    private val contactPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A cancelled pick or a result with no Uri leaves the search field unchanged.
                val contactUri: Uri? = result.data?.data
                val contactCursor: Cursor? = contactUri?.let {
                    requireActivity().contentResolver.query(
                        contactUri,
                        null,
                        null,
                        null,
                        null
                    )
                }
                // use closes the cursor once the block finishes. Only the first row is read, and
                // for a Phone entry its DATA column holds the phone number.
                contactCursor?.use {
                    if (it.moveToFirst()) {
                        val nameOfNumber =
                            it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA))
                        // The number is parsed, converted to local format, then normalized. If
                        // parsing yields null, the field is set to an empty string, which also
                        // hides the clear icon and disables search.
                        val localPhoneNumber =
                            PhoneNumber.parse(nameOfNumber)?.toLocalFormat()
                        binding.searchInput.setText(
                            localPhoneNumber?.let { number -> PhoneNumber(number).normalize() }.orEmpty()
                        )
                        Toast.makeText(
                            context,
                            "Number=${nameOfNumber}",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }

    private fun pickContact() {
        // Opening the picker on Phone.CONTENT_URI means the returned Uri points at a phone row, so
        // the DATA column read in the launcher callback is a number.
        val intent =
            Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
        contactPickerLauncher.launch(intent)
    }

    private fun showErrorMessage(message: String?) {
        binding.errorText.text = message
        binding.errorText.visibility = View.VISIBLE
    }

    private fun searchCourier(phoneNumber: String) {
        viewModel.loadCourierByPhone(phoneNumber)
    }

    /**
     * This is the success path. It hides the spinner and the search button, clears any earlier
     * error, and fills the result card with the same format strings the list adapter uses.
     */
    private fun showCourierResult(item: TransferTaskCourier) {
        loadingSpinner.dismiss()
        setSearchButtonVisible(false)
        binding.errorText.text = ""
        binding.errorText.visibility = View.GONE
        binding.courierResult.contentLayout.visibility = View.VISIBLE
        binding.courierResult.courierNameText.text = getString(
            R.string.transfer_task_courier_name_n_type,
            item.courierName,
            item.courierTypeValid
        )

        binding.courierResult.courierIdAndPhoneText.text = getString(
            R.string.transfer_task_courier_id_phone,
            item.courierId.toString(),
            item.courierPhoneNumber
        )

        binding.courierResult.contentLayout.setOnClickListener {
            onAction?.invoke(item)
        }

        binding.courierResult.selectCourierButton.setOnClickListener {
            onAction?.invoke(item)
        }
    }

    private fun setSearchButtonVisible(
                    visible: Boolean
    ) {
        binding.searchButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * This is the error path. An explicit message takes priority over the text extracted from the
     * server response, and a NoConnectionException replaces both. For example, showError(null,
     * notFoundText) shows notFoundText, while a NoConnectionException always shows the connection
     * message. The search button is shown again so the user can retry.
     */
    private fun showError(exception: ResponseException?, message: String? = null) {
        loadingSpinner.dismiss()
        setSearchButtonVisible(true)
        binding.courierResult.contentLayout.visibility = View.GONE
        var errorMessage: String? =
            message ?: ErrorMessageHelper.extractErrorMessage(exception?.response?.message)
        if (exception is NoConnectionException) {
            errorMessage = getString(R.string.please_check_your_connection)
        }
        showErrorMessage(errorMessage)
    }

    private fun observeCourierResult() {
        // Observing with viewLifecycleOwner stops updates once the fragment's view is destroyed,
        // so the handlers never touch a binding that no longer exists.
        viewModel.courierDetailLiveData.observe(
            viewLifecycleOwner,
            NonNullObserver<Resource<TransferTaskCourier>> {
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        // A SUCCESS state with null data is shown as the "courier not found" error
                        // instead of an empty result card.
                        it.data?.let { item ->
                            showCourierResult(item)
                        } ?: showError(null, getString(R.string.transfer_task_courier_not_found))
                    }

                    ResourceStatus.ERROR -> {
                        val exception = it.exception
                        showError(exception)
                    }

                    // LOADING only shows the spinner. The SUCCESS and ERROR paths both dismiss it.
                    ResourceStatus.LOADING -> {
                        loadingSpinner.show()
                    }
                }
            }
        )
    }
}
