/*
 * Collects a reschedule request into the activity-scoped ReschedulePickUpViewModel and submits it.
 * The task and the shipment ids come from the host activity's intent. The day, time and
 * pickup-mode controls write their values into the view model. Every change, including a picked
 * reason or a photo change, calls updateForm: it refreshes the schedule text and enables the
 * button only while the view model reports a valid form. Submitting goes through a confirmation
 * sheet; success closes the activity with RESULT_OK, and an error restores the form and shows the
 * failure.
 */
package com.quavivik.services.driver.view.reschedule

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.courier.task2.PhotoListAdapter
import app.reschedule2.ActionBottomSheet
import app.reschedule2.InfoBottomSheet
import app.reschedule2.ReasonBottomSheet
import app.reschedule2.ReschedulePickUpViewModel
import app.reschedule2.ReschedulePickUpViewModelFactory
import app.result.ResourceStatus
import app.ui.binding.FragmentReschedulePickUpBinding
import app.util2.LocationHelper
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.view.camera.CameraActivity

/**
 * The reschedule form: a reason, proof photos, today or tomorrow at a time, and whether the
 * courier picks up later or hands the pickup to another courier. The view model lives in the
 * activity so the reason sheet shares it.
 */
class ReschedulePickUpFragment : PresenterFragment<ReschedulePickUpViewModel>(),
    ViewBindingProvider<FragmentReschedulePickUpBinding> {

    override lateinit var binding: FragmentReschedulePickUpBinding

    private val photoAdapter by lazy {
        PhotoListAdapter(onAdd = { openCamera() }, onDelete = { presenter.removePhoto(it) })
    }

    /**
     * Registered as a field so it exists before the fragment starts, as the activity result API
     * requires. Only RESULT_OK with a readable file adds a photo.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            CameraActivity.getResultFile(it.data)?.let { file -> presenter.addPhoto(file) }
        }
    }

    override fun getLayoutRes(): Int = -1

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentReschedulePickUpBinding {
        binding = FragmentReschedulePickUpBinding.inflate(inflater, container, false)
        return binding
    }

    override fun createPresenter(): ReschedulePickUpViewModel =
        ViewModelProvider(requireActivity(), ReschedulePickUpViewModelFactory())[ReschedulePickUpViewModel::class.java]

    override fun setupViews() {
        super.setupViews()
        val intent = requireActivity().intent
        // Without this extra, setTask is skipped.
        intent.getParcelableExtra<CourierTask>("BUNDLE_DATA")?.let { presenter.setTask(it) }
        // This is null when the extra is absent, as when MainActivity opens the screen from a
        // push. The task's own packet count is then shown, and an empty id list is submitted.
        presenter.shipmentIds = intent.getStringArrayListExtra("BUNDLE_SHIPMENT_IDS")

        binding.rvProofPhoto.adapter = photoAdapter
        binding.clRescheduleReason.setOnClickListener {
            ReasonBottomSheet { reason ->
                binding.tvReason.text = reason.reasonDescription
                updateForm()
            }.show(childFragmentManager, ReasonBottomSheet::class.java.simpleName)
        }
        binding.tvRescheduleTnC.setOnClickListener {
            InfoBottomSheet().show(childFragmentManager, InfoBottomSheet::class.java.simpleName)
        }
        binding.tagToday.setOnClickListener { selectDay(true) }
        binding.tagTomorrow.setOnClickListener { selectDay(false) }
        binding.tagSelfPickUp.setOnClickListener { selectInstant(true) }
        binding.tagOtherCourier.setOnClickListener { selectInstant(false) }
        binding.tpReschedule.setIs24HourView(true)
        binding.tpReschedule.setOnTimeChangedListener { _, hour, minute ->
            presenter.hour = hour
            presenter.minute = minute
            updateForm()
        }
        binding.btnReschedulePickUp.setOnClickListener {
            ActionBottomSheet { submit() }.show(childFragmentManager, ActionBottomSheet::class.java.simpleName)
        }

        // Shows the number of passed shipment ids, or the task's totalPacket when there are none:
        // three ids show 3, while a null or empty list falls back to totalPacket.
        presenter.task.observe(viewLifecycleOwner, NonNullObserver {
            binding.txtTotalPackage.text = getString(R.string.reschedule_pick_up_total_package,
                presenter.shipmentIds?.size?.takeIf { size -> size > 0 } ?: it.totalPacket)
        })
        presenter.photos.observe(viewLifecycleOwner, NonNullObserver {
            photoAdapter.setPhotos(it)
            updateForm()
        })
        presenter.submitResult.observe(viewLifecycleOwner, NonNullObserver {
            when (it.status) {
                // The button stays disabled while the request runs. ERROR calls updateForm, so
                // form validity alone decides the button again.
                ResourceStatus.LOADING -> binding.btnReschedulePickUp.isEnabled = false
                ResourceStatus.SUCCESS -> {
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
                ResourceStatus.ERROR -> {
                    updateForm()
                    handleNetworkError(it.exception)
                }
            }
        })
        // Sets the time text and the button state once, before any control is touched.
        updateForm()
    }

    private fun selectDay(isToday: Boolean) {
        presenter.isToday = isToday
        binding.tagToday.isSelected = isToday
        binding.tagTomorrow.isSelected = !isToday
        // Copies the time the picker shows, since the change listener has not fired if the courier
        // kept the default time.
        presenter.hour = binding.tpReschedule.hour
        presenter.minute = binding.tpReschedule.minute
        updateForm()
    }

    private fun selectInstant(isInstant: Boolean) {
        presenter.isInstant = isInstant
        binding.tagSelfPickUp.isSelected = isInstant
        binding.tagOtherCourier.isSelected = !isInstant
        updateForm()
    }

    private fun updateForm() {
        binding.tvRescheduleTime.text = presenter.getScheduleText().orEmpty()
        binding.btnReschedulePickUp.isEnabled = presenter.isFormValid()
    }

    private fun openCamera() {
        // Passes the task's shipmentId, or null if no task is loaded yet.
        CameraActivity.start(cameraLauncher, requireContext(), presenter.task.value?.shipmentId)
    }

    private fun submit() {
        // Without a current location, both coordinates are sent as 0.0.
        val location = LocationHelper.getCurrentLocation()
        presenter.submitReschedule(
            presenter.shipmentIds.orEmpty(),
            location?.latitude ?: 0.0,
            location?.longitude ?: 0.0
        )
    }
}
