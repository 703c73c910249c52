/*
 * Collects and checks the confirmation of one courier task, then hands it on. The task, relations,
 * photos and the photos-mandatory flag arrive as LiveData from the activity-scoped
 * TaskConfirmViewModel. Each input change, and each result from the signature, preview, guide and
 * quantity screens, reruns updateSaveButton, which gates saving. save reads the name, relation and
 * quantity from the views, and the bundles, groups and COD state from the presenter, into
 * fillConfirmParam before navigating. Photos follow a fixed order: the first add opens the guide,
 * and the guide's OK opens the upload sheet.
 */
package com.quavivik.services.driver.view.task.confirm

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.camera2.UploadImageFragment
import app.courier.task2.PhotoListAdapter
import app.courier.task2.TaskConfirmLabels
import app.task.confirm.RejectNavDirections
import app.task.confirm.TaskConfirmViewModel
import app.ui.binding.TaskConfirmBinding
import app.util2.CurrencyFormatter
import com.quavivik.services.driver.R
import com.quavivik.services.driver.domain.other.entity.Relation
import com.quavivik.services.driver.domain.task.entity.CourierTask
import com.quavivik.services.driver.domain.task.entity.TaskBundle
import com.quavivik.services.driver.domain.task.entity.TaskGroupMP
import com.quavivik.services.driver.domain.task.entity.TasksBundle
import com.quavivik.services.driver.view.task.detail.cod.TaskSelectCodStatusDialogFragment
import com.quavivik.services.driver.view.task.signature.SignatureActivity
import java.io.File

/**
 * The confirm page of a pickup or delivery: who hands over or receives the parcel and their
 * relation, the picked quantity of a pickup, proof photos, the recipient's signature and, for COD,
 * the collected amount, or that the recipient refused the COD parcel and why. A bundle's or a
 * marketplace group's quantity is the count of the shipments picked on UpdateQuantityActivity. Saving fills the shared TaskConfirmViewModel's confirm parameters and goes
 * on to the finish page (goToConfirm).
 */
class TaskConfirmFragment : PresenterFragment<TaskConfirmViewModel>(), ViewBindingProvider<TaskConfirmBinding> {

    override lateinit var binding: TaskConfirmBinding

    /**
     * Kept in the same order as the spinner's items, so the selected position indexes straight
     * into it.
     */
    private var relations: List<Relation> = emptyList()

    /**
     * Lazy, so the presenter is read only when setupViews first uses the adapter, not when the
     * fragment is constructed.
     */
    private val photoAdapter by lazy {
        PhotoListAdapter(onAdd = ::onAddPhoto, onDelete = presenter::removeTaskPhoto, onClickPreview = ::onPreviewPhoto)
    }

    private val previewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The preview returns the photo the courier chose to delete.
        if (it.resultCode == Activity.RESULT_OK) {
            ImagePreviewActivity.getFileFromResult(it.data)?.let { file -> presenter.removeTaskPhoto(file) }
        }
    }

    private val signatureLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // A result whose file is absent or missing on disk changes nothing, so the signature
            // check stays off.
            SignatureActivity.getSignatureFile(it.data)?.takeIf(File::exists)?.let { file ->
                presenter.setSignature(file)
                // The signature check box has no change listener, so the save button is refreshed
                // here by hand.
                binding.confirmSignatureDoCheckBox.isChecked = true
                updateSaveButton()
            }
        }
    }

    /** The photo guide closes with OK once the camera may be used: the photo sheet opens. */
    private val guideLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) showPhotoSheet()
    }

    private val updateQuantityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // A result other than OK, or one without data, is ignored.
        val data = it.data?.takeIf { _ -> it.resultCode == Activity.RESULT_OK } ?: return@registerForActivityResult
        data.getParcelableArrayListExtra<TaskBundle>("BUNDLE_PROOF_QUANTITY_SHIPMENT")?.let(presenter::setTaskBundles)
        data.getParcelableArrayListExtra<TaskGroupMP>("GROUP_PROOF_QUANTITY_SHIPMENT")?.let(presenter::setTaskGroups)
        // The count comes from the bundle extra or the group extra, chosen by IS_BUNDLE_TASK: with
        // it true and BUNDLE_PROOF_QUANTITY 3, the field shows 3; a missing count shows 0.
        val key = if (data.getBooleanExtra("IS_BUNDLE_TASK", false)) "BUNDLE_PROOF_QUANTITY" else "GROUP_PROOF_QUANTITY"
        binding.quantityEditText.setText(data.getIntExtra(key, 0).toString())
    }

    override fun getLayoutRes(): Int = -1

    /**
     * Scoped to the activity, so every fragment of that activity gets this same view model, and
     * the parameters set in save outlive this fragment.
     */
    override fun createPresenter(): TaskConfirmViewModel =
        ViewModelProvider(requireActivity())[TaskConfirmViewModel::class.java]

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TaskConfirmBinding =
        TaskConfirmBinding.inflate(inflater, container, false).also { binding = it }

    override fun setupViews() {
        super.setupViews()
        binding.proofPhotoRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.proofPhotoRecyclerView.adapter = photoAdapter
        binding.actorParcelEditText.editText.doAfterTextChanged { updateSaveButton() }
        // These check boxes gate saving, so each change reevaluates the button.
        listOf(binding.confirmAddressCheckBox, binding.confirmShipmentCheckBox, binding.amountCheckBox)
            .forEach { it.setOnCheckedChangeListener { _, _ -> updateSaveButton() } }
        binding.signatureDoCheckLayout.setOnClickListener {
            signatureLauncher.launch(
                SignatureActivity.createIntent(requireContext(), getString(R.string.task_confirm_signature_title), false)
            )
        }
        binding.codRejectReasonLayout.setOnClickListener {
            // The dialog reports the chosen status back through onCodStatus.
            showChildDialog(TAG_COD_STATUS, TaskSelectCodStatusDialogFragment({ status -> onCodStatus(status) }, presenter))
        }
        binding.saveButton.setOnClickListener { save() }
        // The click works even when the field is not focusable; openUpdateQuantity does nothing
        // for a task without bundles or groups.
        binding.quantityEditText.editText.setOnClickListener { openUpdateQuantity() }
        binding.actionGuidePhotoImage.setOnClickListener { openGuide() }
    }

    override fun setupContent() {
        super.setupContent()
        // Starts the loads whose results the observers in onPostActivityCreated show.
        presenter.getLocalRelation()
        presenter.checkPodPhotoMandatory()
    }

    override fun onPostActivityCreated() {
        super.onPostActivityCreated()
        presenter.courierTaskLiveData.observe(viewLifecycleOwner, NonNullObserver { showTask(it) })
        presenter.relationLiveData.observe(viewLifecycleOwner, NonNullObserver {
            relations = it
            binding.relationSpinner.setData(it.map { relation -> relation.relation })
        })
        presenter.taskPhotosLiveData.observe(viewLifecycleOwner, NonNullObserver {
            photoAdapter.setPhotos(it)
            updateSaveButton()
        })
        // A true value here means proof photos are mandatory: it sets the message and makes
        // updateSaveButton require at least one photo.
        presenter.freezeTimerLiveData.observe(viewLifecycleOwner, NonNullObserver { mandatory ->
            binding.photoMessageText.text =
                getString(if (mandatory) R.string.task_photo_required else R.string.task_photo_optional)
            updateSaveButton()
        })
    }

    private fun showTask(task: CourierTask) {
        val labels = TaskConfirmLabels(requireContext(), task)
        binding.titleText.text = labels.getTitleText()
        binding.actorParcelEditText.editText.hint = labels.getParcelLabel()
        // The picked quantity is asked for a pickup only, a delivery hands over the whole parcel.
        binding.quantityEditText.isVisible = !task.isDelivery()
        // Typing is allowed only for a task with no bundles and no groups; otherwise the quantity
        // is the count picked on UpdateQuantityActivity.
        binding.quantityEditText.editText.isFocusable = task.bundleList.isNullOrEmpty() && task.tasksGroup.isNullOrEmpty()
        binding.moneyCodLayout.isVisible = task.isCOD
        binding.amountCheckLayout.isVisible = task.isCOD
        binding.moneyText.text = CurrencyFormatter.formatRupiah(task.codValue)
        binding.signatureDoCheckLayout.isVisible = task.isDelivery()
        // The refusal choice follows the presenter's rule, not isCOD alone.
        binding.codRejectReasonLayout.isVisible = presenter.isCodRejectAllowed()
        updateSaveButton()
    }

    /** Save needs a name, the address and parcel checks, a delivery's signature, the COD amount check and mandatory photos. */
    private fun updateSaveButton() {
        // Nothing is evaluated until the task has arrived, so the button keeps its current state.
        val task = presenter.courierTaskLiveData.value ?: return
        // A null or false flag means photos are optional.
        val photosNeeded = presenter.freezeTimerLiveData.value == true
        // Example: a COD delivery with a name, both checks and a signature but no amount check can
        // be saved only once the recipient's refusal is recorded; with photos mandatory and none
        // added, it stays disabled.
        binding.saveButton.isEnabled = binding.actorParcelEditText.text.isNotBlank() &&
            binding.confirmAddressCheckBox.isChecked && binding.confirmShipmentCheckBox.isChecked &&
            (!task.isDelivery() || binding.confirmSignatureDoCheckBox.isChecked) &&
            (!task.isCOD || presenter.isCodRejected() || binding.amountCheckBox.isChecked) &&
            (!photosNeeded || presenter.taskPhotosLiveData.value.orEmpty().isNotEmpty())
    }

    private fun save() {
        val task = presenter.courierTaskLiveData.value ?: return
        // Null when nothing is selected (position -1) or the relations have not loaded.
        val relation = relations.getOrNull(binding.relationSpinner.getSpinner().selectedItemPosition)
        presenter.fillConfirmParam(
            giver = binding.actorParcelEditText.text,
            relation = relation,
            quantity = binding.quantityEditText.text,
            quantities = presenter.taskBundlesLiveData.value?.flatMap { it.shipmentList.orEmpty() },
            quantitiesMarketplace = presenter.taskGroupsLiveData.value,
            // The finish page reads the COD status from these texts; a refusal's reason goes as its text.
            reasonCod = when {
                // A non-COD task sends no COD status.
                !task.isCOD -> null
                presenter.isCodRejectAllowed() -> "COD ALLOW TO REJECT"
                else -> "Paket COD diterima"
            },
            statusDo = null,
            allowCodReject = presenter.isCodRejected(),
            reason = presenter.selectedReason.takeIf { presenter.isCodRejected() }
        )
        // Runs after fillConfirmParam, so the parameters are already in the shared view model when
        // the next page opens.
        findNavController().navigate(
            RejectNavDirections.toConfirm(
                task.entityId, task.bookingId.orEmpty(), "",
                TasksBundle().apply { addAll(presenter.taskBundlesLiveData.value.orEmpty()) },
                null, null, false
            )
        )
    }

    private fun openUpdateQuantity() {
        val task = presenter.courierTaskLiveData.value ?: return
        // Bundles and groups picked on an earlier visit take precedence over the task's own lists,
        // so the picker reopens with those picks.
        val bundles = presenter.taskBundlesLiveData.value.orEmpty().ifEmpty { task.bundleList.orEmpty() }
        val groups = presenter.taskGroupsLiveData.value.orEmpty().ifEmpty { task.tasksGroup.orEmpty() }
        // A task with neither list never opens the picker.
        if (bundles.isEmpty() && groups.isEmpty()) return
        updateQuantityLauncher.launch(Intent(context, UpdateQuantityActivity::class.java).apply {
            putExtra("BUNDLE_TASK", arrayOf(task))
            if (bundles.isNotEmpty()) putParcelableArrayListExtra("BUNDLE_SHIPMENT_LIST", ArrayList(bundles))
            if (groups.isNotEmpty()) putParcelableArrayListExtra("BUNDLE_SHIPMENT_LIST_MARKETPLACE", ArrayList(groups))
        })
    }

    /** The recipient accepted or refused the COD parcel (a refusal comes with its reason). */
    private fun onCodStatus(status: String) {
        binding.reasonCodRejectText.text = status
        // Only the exact text "Paket COD Ditolak" marks a refusal; any other status clears it, and
        // updateSaveButton then asks for the amount check again.
        presenter.setCodRejected(status == "Paket COD Ditolak")
        updateSaveButton()
    }

    /** The first photo the courier adds comes after the photo guide, once. */
    private fun onAddPhoto() {
        // Once the guide has been seen, the sheet opens directly; otherwise the guide photos are
        // cleared first and the sheet waits for the guide's OK.
        if (presenter.isGuidePhotoShown()) return showPhotoSheet()
        presenter.clearGuidePhotos()
        openGuide()
    }

    private fun openGuide() {
        val task = presenter.courierTaskLiveData.value ?: return
        // TOTAL_PHOTOS passes how many photos are already taken.
        guideLauncher.launch(Intent(context, GuidePhotoActivity::class.java)
            .putExtra("BUNDLE_TASK", arrayOf(task))
            .putExtra("TOTAL_PHOTOS", presenter.taskPhotosLiveData.value.orEmpty().size))
    }

    private fun showPhotoSheet() {
        // Without a loaded task there is no entity to attach photos to, so no sheet opens.
        val entityId = presenter.courierTaskLiveData.value?.entityId ?: return
        // Each photo taken goes to the presenter through addTaskPhoto and addPhotoToCopy.
        showChildDialog(
            "DIALOG_UPLOAD_IMAGE",
            UploadImageFragment(entityId, presenter::addTaskPhoto, presenter::addPhotoToCopy)
        )
    }

    private fun onPreviewPhoto(file: File) {
        // The preview gets the file's path and may return that file for deletion through
        // previewLauncher.
        previewLauncher.launch(Intent(context, ImagePreviewActivity::class.java).putExtra("FILE", file.path))
    }

    companion object {
        /**
         * Tag of the COD status dialog.
         */
        private const val TAG_COD_STATUS = "TAG_COD_STATUS"
    }
}
