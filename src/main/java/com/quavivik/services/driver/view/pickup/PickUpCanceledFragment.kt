/*
 * Tells the courier that a pick-up was canceled by sounding an alarm, loading the task named in
 * the activity's intent extras and showing its name, shipment id and address. setupViews starts
 * the alarm timer and requests the task. onPostActivityCreated observes the presenter's task
 * LiveData and routes SUCCESS, ERROR and LOADING to the show methods. The OK button closes the
 * host activity. The alarm runs through AlarmSoundHelper bound to this fragment's lifecycle and is
 * silenced after 30 seconds or when the fragment stops.
 */
package com.quavivik.services.driver.view.pickup

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import api.error.ResponseException
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.extensions.showToast
import app.pickup2.PickUpCanceledArgs
import app.pickup2.PickUpCanceledViewModel
import app.pickup2.PickUpCanceledViewModelFactory
import app.result.ResourceStatus
import app.ui.binding.PickupCanceledBinding
import app.util2.ErrorMessageHelper
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask
import schedulers.AppSchedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class PickUpCanceledFragment : PresenterFragment<PickUpCanceledViewModel>(),
    ViewBindingProvider<PickupCanceledBinding> {

    companion object {}

    /**
     * No layout resource is used, because onCreateView inflates the view binding instead.
     */
    override fun getLayoutRes(): Int = -1

    override lateinit var binding: PickupCanceledBinding

    private lateinit var alarmSoundHelper: AlarmSoundHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): PickupCanceledBinding {
        binding = PickupCanceledBinding.inflate(inflater, container, false)
        return binding
    }

    override fun setupViews() {
        super.setupViews()

        startAlarmTimer()

        // The task id comes from the host activity's intent, not from fragment arguments. With no
        // extras, loadTaskDetail is never called.
        val bundle = requireActivity().intent.extras
        bundle?.let {
            val taskId = PickUpCanceledArgs.fromBundle(it).taskId
            presenter.loadTaskDetail(taskId)
        }
    }

    override fun setupContent() {
        super.setupContent()

        binding.btnOk.setOnClickListener(::onCloseClick)
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()

        presenter.task.observe(viewLifecycleOwner, NonNullObserver {
            when (it.status) {
                ResourceStatus.SUCCESS -> {
                    it.data?.also { task ->
                        showCourierTask(task)
                    }
                }
                ResourceStatus.ERROR -> {
                    it.exception?.also { exception ->
                        showError(exception)
                    }
                }
                ResourceStatus.LOADING -> {
                    showProgress()
                }
            }
        })
    }

    override fun createPresenter(): PickUpCanceledViewModel {
        return ViewModelProvider(
            this,
            PickUpCanceledViewModelFactory()
        )[PickUpCanceledViewModel::class.java]
    }

    private fun onCloseClick(view: View) {
        requireActivity().finish()
    }

    private fun startAlarmTimer() {
        // Registering with the fragment lifecycle starts the alarm on onStart and stops it on
        // onStop, so leaving the screen early also silences it.
        alarmSoundHelper = AlarmSoundHelper(lifecycle, requireContext())

        // The alarm is silenced after 30 seconds
        val disposable = Observable.just(Unit)
            .delay(30L, TimeUnit.SECONDS)
            .subscribeOn(AppSchedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Calls the lifecycle callback directly to stop sound and vibration, with the
                // fragment passing itself as owner.
                alarmSoundHelper.onStop(this)
            }, { e ->
                e.printStackTrace()
            })

        // Handed to addDisposable so the pending delay is tracked with the fragment's other
        // subscriptions.
        addDisposable(disposable)
    }

    private fun showError(exception: ResponseException) {
        hideProgress()
        requireActivity().showToast(
            ErrorMessageHelper.extractErrorMessage(exception.response.message)
        )
    }

    private fun showCourierTask(courierTask: CourierTask) {
        hideProgress()
        binding.tvName.apply {
            text = courierTask.fullName
            visibility = View.VISIBLE
        }
        binding.tvShipmentId.apply {
            text = getString(R.string.pick_up_canceled_shipment_id, courierTask.entityId)
            visibility = View.VISIBLE
        }

        // The address frame stays hidden when the task has no address. When an address is present,
        // the text view becomes scrollable so long text can be read inside the frame.
        courierTask.address?.also {
            binding.tvAddress.apply {
                text = it
                binding.flAddress.visibility = View.VISIBLE
                movementMethod = ScrollingMovementMethod.getInstance()
            }
        }
    }

    private fun showProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }
}
