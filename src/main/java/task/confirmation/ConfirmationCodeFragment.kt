/*
 * Handles entry of a four-character confirmation code and locks input for a countdown after
 * repeated wrong codes. Typed text drives updateSubmitState, the submit button sends the code to
 * the presenter, and finishTaskObserver reacts to the result. A success returns the result to the
 * activity, a network error is handled elsewhere, and the third other error starts the lockout
 * timer. The lockout's remaining time, running flag and absolute end time are saved in onStop and
 * restored through prefCountDownLiveData in checkDataPrefTimer, so a lockout continues after the
 * screen returns.
 */
package task.confirmation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.ConfirmationCode
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.PrefCountDown
import app.result.Resource
import app.result.ResourceStatus
import app.ui.binding.ActivityConfirmationCodeBinding
import app.task.confirm.TaskConfirmViewModel
import app.task.confirm.TaskDisplayHelper
import com.jakewharton.rxbinding2.widget.RxTextView
import app.ui3.CallbackCountDownTimer
import app.util2.KeyboardUtils
import app.util2.TimeConstants
import ui.verifypickup.VerifyPickupViewModel
import java.util.Locale
import java.util.concurrent.TimeUnit

class ConfirmationCodeFragment : PresenterFragment<VerifyPickupViewModel>(), ViewBindingProvider<ActivityConfirmationCodeBinding> {

    companion object {
        /**
         * Sets courierTask on the new instance so the lateinit property is initialised before the
         * fragment is used.
         */
        fun newInstance(courierTask: CourierTask): ConfirmationCodeFragment {
            return ConfirmationCodeFragment().apply {
                this.courierTask = courierTask
            }
        }
    }

    private val sharedViewModel by lazy {
        ViewModelProvider(requireActivity()).get(TaskConfirmViewModel::class.java)
    }

    private lateinit var taskDetailRender: TaskDisplayHelper
    lateinit var courierTask: CourierTask
    override lateinit var binding: ActivityConfirmationCodeBinding

    /**
     * timerRunning marks a lockout that is saved and restored, while timerActive is set on the
     * first tick and only gates the submit button.
     */
    private var timerRunning = false
    private var timerActive = false
    private var endTimeMillis = 0L
    /**
     * This is 5 minutes, the same as the initial timeLeftMillis, and it is restored after each
     * finished or expired lockout.
     */
    private val lockoutDurationMillis = 300000L
    private var timeLeftMillis = TimeUnit.MINUTES.toMillis(5)
    private var attemptsLeft = 3

    private var countdownTimer = createCountdownTimer(timeLeftInMillis = TimeConstants.CACHE_EXPIRY_MILLIS)

    /**
     * Ticks every 1000 ms, passing the remaining milliseconds to showCountdown, and calls
     * resetInputState when the countdown ends.
     */
    private fun createCountdownTimer(timeLeftInMillis: Long) =
        CallbackCountDownTimer.create(
            millisInFuture = timeLeftInMillis, countDownInterval = 1000, onTickAction = { showCountdown(it) },
            onFinishAction = { resetInputState() })

    /**
     * Ends a lockout by restoring the full duration, three attempts and the submit button, then
     * saving the cleared state.
     */
    private fun resetInputState() {
        timerRunning = false
        timeLeftMillis = lockoutDurationMillis

        binding.tvWrongInputCode.visibility = View.GONE
        binding.btnSubmitCode.visibility = View.VISIBLE
        timerActive = false
        // timerActive was just cleared, so only a code of exactly four characters enables submit.
        binding.btnSubmitCode.isEnabled = binding.etInputOTP.length() == 4 && !timerActive
        attemptsLeft = 3

        // Simpan state akhir
        saveTimerState()
        updateTimerColor(false)
    }

    private fun showCountdown(millisUntilFinished: Long) {
        timeLeftMillis = millisUntilFinished
        updateWrongCodeMessage()
        // Hiding submit and setting timerActive on each tick keeps the code from being sent while
        // locked.
        binding.btnSubmitCode.visibility = View.GONE
        timerActive = true
    }

    private fun saveTimerState() {
        presenter.savePrefCountdown(timeLeftMillis, timerRunning, endTimeMillis)
    }

    private fun updateWrongCodeMessage() {
        // For 125000 ms this gives 2 minutes and 125 % 60 = 5 seconds.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(timeLeftMillis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(timeLeftMillis) % 60
        val timeFormatted = String.format(Locale.getDefault(), getString(R.string.time_format_timer), minutes, seconds)
        binding.tvWrongInputCode.text =
            "${getString(R.string.confirmation_code_wrong_3_times)} $timeFormatted"
    }

    override fun setupViews() {
        super.setupViews()

        binding.btnSubmitCode.setOnClickListener {
            presenter.confirmCode(
                binding.etInputOTP.text.toString(), false
            )
        }

        // LengthFilter caps input at four characters, so the length checks in updateSubmitState
        // never see more than four.
        binding.etInputOTP.filters =
            arrayOf(InputFilter.LengthFilter(4), InputFilter.AllCaps())

        // The subscription is passed to addDisposable instead of being kept here.
        RxTextView.textChanges(binding.etInputOTP).subscribe {
            updateSubmitState(it.toString())
        }.apply(::addDisposable)

        binding.tvDelInputOtp.setOnClickListener {
            binding.etInputOTP.text?.clear()
        }

    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        presenter.characterResultLiveData.observe(this, NonNullObserver { finishTaskObserver(it) })
        sharedViewModel.courierTaskLiveData.observe(
            this, NonNullObserver { handleTaskData(it) }
        )
        presenter.prefCountDownLiveData.observe(this, NonNullObserver { checkDataPrefTimer(it) })
    }

    /**
     * Restores saved timer state and resumes a lockout only if its absolute end time is still in
     * the future.
     */
    private fun checkDataPrefTimer(prefTime: PrefCountDown) {
        timeLeftMillis = prefTime.timeLeftInMilis
        timerRunning = prefTime.isTimerRunning
        binding.tvWrongInputCode.visibility = if (timerRunning) View.VISIBLE else View.GONE
        updateWrongCodeMessage()

        if (timerRunning) {
            endTimeMillis = prefTime.endTimeInMillis
            // Remaining time comes from the saved end time rather than the saved remainder, so
            // time spent stopped counts. An end at now + 90000 ms resumes at 1:30.
            timeLeftMillis = endTimeMillis - System.currentTimeMillis()
            updateTimerColor(true)

            // The end time passed while the screen was stopped. Restore the full lockout duration
            // for the next lockout and start no timer instead of counting down from a negative value.
            if (timeLeftMillis < 0) {
                timeLeftMillis = lockoutDurationMillis
                timerRunning = false
                binding.tvWrongInputCode.visibility = if (timerRunning) View.VISIBLE else View.GONE
                updateWrongCodeMessage()
            } else {
                countdownTimer = createCountdownTimer(timeLeftInMillis = timeLeftMillis)
                countdownTimer.start()
            }
        } else {
            updateTimerColor(false)
        }
    }

    /**
     * Shares the activity-scoped VerifyPickupViewModel and falls back to the existing presenter
     * when no activity is attached.
     */
    override fun createPresenter(): VerifyPickupViewModel {
        val activity = activity
        return if (activity != null) {
            ViewModelProvider(activity).get(VerifyPickupViewModel::class.java)
        } else {
            presenter
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // inflateBinding also stores binding, so later binding accesses rely on this call.
        rootView = inflateBinding(inflater, container).root
        return rootView!!

    }

    private fun updateSubmitState(
        content: String?
    ) {
        content?.let {
            binding.btnSubmitCode.isEnabled = it.length == 4 && !timerActive

            // Hides the keyboard once the full code is typed, but not during a lockout.
            if (it.length >= 4 && !timerActive) {
                KeyboardUtils.instance.hideKeyboard(requireActivity())
            }

            val enabled = it.isNotEmpty()
            binding.tvDelInputOtp.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    private fun finishTaskObserver(it: Resource<ConfirmationCode>?) {
        val resource = it ?: return
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                // If resource.data is null the activity still gets RESULT_OK, but with an Intent
                // that carries no extras.
                val intent = Intent().apply {
                    resource.data?.let { data ->
                        putExtra("BUNDLE_SHIPMENT_ID", data.shipmentId)
                        putExtra("BUNDLE_BOOKING_ID", data.bookingId)
                        putExtra("BUNDLE_GROUP_ID", data.groupId)
                        // putParcelableArrayListExtra needs an ArrayList, so the list is copied
                        // into one.
                        data.bundleList?.let { bundleList ->
                            putParcelableArrayListExtra(
                                "BUNDLE_SHIPMENT_LIST", ArrayList(bundleList)
                            )
                        }
                    }
                }
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            }

            ResourceStatus.LOADING -> {
                binding.btnSubmitCode.isEnabled = false
            }

            ResourceStatus.ERROR -> {
                val handled = handleNetworkError(resource.exception)
                // A network error uses no attempt, and submit follows the same length and timer
                // rule as typing.
                if (handled) {
                    binding.btnSubmitCode.isEnabled = binding.etInputOTP.length() == 4 && !timerActive
                    return
                } else {
                    // attemptsLeft goes 3 → 2 → 1 on the first two wrong codes, and the third
                    // wrong code finds 1 and starts the lockout.
                    if (attemptsLeft > 1) {
                        binding.tvWrongInputCode.text =
                            getString(R.string.confirmation_code_wrong_general)
                        binding.tvWrongInputCode.visibility = View.VISIBLE
                        binding.btnSubmitCode.isEnabled = true
                        attemptsLeft--
                        updateTimerColor(true)
                    } else {
                        // Builds a new timer because the current one may have been created with
                        // another duration.
                        countdownTimer = createCountdownTimer(timeLeftInMillis = timeLeftMillis)
                        // The absolute end time is what checkDataPrefTimer uses to compute the
                        // remaining lockout after a restart.
                        endTimeMillis = System.currentTimeMillis() + timeLeftMillis
                        timerRunning = true
                        countdownTimer.start()
                        updateTimerColor(true)
                    }
                }
            }

            else -> {
                // no-op
            }
        }
    }

    /**
     * true selects the interpack7 text colour used during errors and lockouts, and false selects
     * shades6.
     */
    private fun updateTimerColor(item: Boolean) {
        if (item) {
            binding.etInputOTP.setTextColor(ContextCompat.getColor(requireContext(), R.color.interpack7))
        } else {
            binding.etInputOTP.setTextColor(ContextCompat.getColor(requireContext(), R.color.shades6))
        }
    }

    override fun onStop() {
        super.onStop()
        // State is saved before the flag is cleared, so a running lockout is stored as running
        // with its end time.
        saveTimerState()
        if (timerRunning) {
            countdownTimer.cancel()
            timerRunning = false
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityConfirmationCodeBinding {
        binding = ActivityConfirmationCodeBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * The view comes from inflateBinding in onCreateView rather than from a layout id.
     */
    override fun getLayoutRes(): Int {
        return -1
    }

    private fun handleTaskData(it: CourierTask) {
        taskDetailRender = TaskDisplayHelper(requireContext(), it)
        // The hint text depends on whether TaskDisplayHelper allows showing the booking id for the
        // shared task.
        binding.tvCodeConfDesc2.text =
            if (taskDetailRender.canShowBookingId()) getString(R.string.please_enter_confirmation_code2_booking) else
                getString(R.string.please_enter_confirmation_code2_shipment)
    }
}
