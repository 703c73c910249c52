/*
 * Lets a courier contact the customer of a pickup task. It reads the courier task from the hosting
 * activity's intent extras and fills in the buyer details and a coloured product-type badge. It
 * then switches the layout between an IndoPaket variant and the ordinary customer variant. When
 * the task has a contact number, the SMS, phone and WhatsApp buttons are wired to that number in
 * international format, and each of those paths finishes the activity. The presenter is scoped to
 * the activity, and its user data feeds the WhatsApp prefilled message.
 */
package com.quavivik.services.driver.view.contact

import android.Manifest
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.NonNullObserver
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.bottomsheet.CallOptionsDialog
import com.quavivik.services.driver.domain.task.entity.EntityType
import com.quavivik.services.driver.domain.task.entity.ProductType
import app.ui.binding.ContactPickupFragmentBinding
import app.dialog.ConfirmationDialog
import app.extensions.dashIfBlank
import app.util2.ContactLauncher
import api.common.PhoneNumber
import contact.ContactPickUpViewModel
import contact.TaskArgsParser
import task.list.ProductTypeResources
import java.util.Locale

class ContactPickUpFragment : PresenterFragment<ContactPickUpViewModel>(),
  ViewBindingProvider<ContactPickupFragmentBinding> {

  /**
   * Assigned in inflateBinding, which onCreateView calls, so any view access before onCreateView
   * throws UninitializedPropertyAccessException.
   */
  override lateinit var binding: ContactPickupFragmentBinding

  /**
   * Stays empty until loadPrefilledMessage runs with extras present, so a WhatsApp tap before user
   * data arrives opens the chat with empty content.
   */
  private var prefilledMessage: String = ""

  /**
   * Re-parses the intent extras on every call and picks a template from the first two characters
   * of the entity id: "DO123" gets the return template, while "D7" or "PU12" get the standard one.
   * The current user's fullName is the format argument and may be null.
   */
  private fun loadPrefilledMessage() {
    requireActivity().intent.extras?.let {
      val taskArgs = TaskArgsParser.fromBundle(it)

      // Tasks whose entity id starts with "DO" use the return template
      val prefilledMessage = if (taskArgs.courierTask.entityId.take(2) == "DO") {
        getString(
          com.quavivik.services.driver.R.string.contact_pre_filled_whatsapp_return_do,
          presenter.userData().value?.fullName
        )
      } else {
        getString(com.quavivik.services.driver.R.string.contact_pre_filled_whatsapp, presenter.userData().value?.fullName)
      }
      // The local val shadows the property, so the explicit this is what stores the result.
      this.prefilledMessage = prefilledMessage
    }
  }

  /**
   * Does nothing when the fragment is detached. The dialog cannot be dismissed by back or outside
   * taps, and on confirm the listener always receives btnPhone as its view, whichever view started
   * the flow.
   */
  private fun showContactConfirmDialog(positiveOnClickListener: View.OnClickListener?) {
    activity?.let {
      ConfirmationDialog.Companion
        .newInstance(
          title = null,
          message = getString(com.quavivik.services.driver.R.string.confirm_action_contact_customer),
          icon = com.quavivik.services.driver.R.drawable.ic_dialog_contact,
          positiveLabel = getString(com.quavivik.services.driver.R.string.confirm_action_contact_customer_yes),
          negativeLabel = getString(com.quavivik.services.driver.R.string.confirm_action_contact_customer_no),
          positiveClick = {
            positiveOnClickListener?.onClick(binding.btnPhone)
          },
          cancelable = false,
        )
        .show(it.supportFragmentManager, ContactPickUpFragment::class.java.simpleName)
    }
  }

  private fun setProductTypeBadge(productTypeResource: ProductTypeResources.ProductTypeResource) {
    val drawable = binding.tvProductType.background as? GradientDrawable
    // setColor changes the shape's fill, so the badge keeps its XML shape and only takes the
    // product colour.
    drawable?.setColor(ContextCompat.getColor(requireContext(), productTypeResource.backgroundColorRes))
    binding.tvProductType.background = drawable

    binding.tvProductType.apply {
      setTextColor(ContextCompat.getColor(requireContext(), productTypeResource.textColorRes))
    }.also {
      // Lowercases the label, then titlecases only its first character, e.g. "BIG PACK" becomes
      // "Big pack".
      it.text = requireContext().getString(productTypeResource.textRes).lowercase(Locale.getDefault())
        .replaceFirstChar { char -> if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString() }
    }
  }

  /**
   * Both branches leave the close button visible. A null or non-matching value takes the customer
   * layout, which shows the name, the contact buttons and the outline and hides the IndoPaket logo
   * and the contact-info row.
   */
  private fun updateShipmentTypeVisibility(shipmentType: String?) {
    if (shipmentType == EntityType.INDOPAKET.piority) {
      with(binding) {
        ivIndopaket.visibility = View.VISIBLE
        rlNameCustomer.visibility = View.GONE
        llContact.visibility = View.GONE
        ivOutlined.visibility = View.GONE
        imgClose.visibility = View.VISIBLE
        llIndopaketContactInfo.visibility = View.VISIBLE

        // The same string resource is reused; only the format argument switches between
        // "IndoPaket" and "customer".
        tvSubTitle.text = getString(
          com.quavivik.services.driver.R.string.contact_confirm_the_customer_immediately,
          "IndoPaket"
        )
      }
    } else {
      with(binding) {
        ivIndopaket.visibility = View.GONE
        rlNameCustomer.visibility = View.VISIBLE
        llContact.visibility = View.VISIBLE
        ivOutlined.visibility = View.VISIBLE
        imgClose.visibility = View.VISIBLE
        llIndopaketContactInfo.visibility = View.GONE
        tvSubTitle.text = getString(
          com.quavivik.services.driver.R.string.contact_confirm_the_customer_immediately,
          "customer"
        )
      }
    }
  }

  /**
   * Everything that depends on the task runs only when the activity has extras; without them only
   * the contact-info and close listeners are attached.
   */
  override fun setupContent() {
    super.setupContent()

    requireActivity().intent.extras?.let {
      val taskArgs = TaskArgsParser.fromBundle(it)
      val task = taskArgs.courierTask

      binding.tvBuyerName.text = task.fullName
      binding.tvItemCount.text = task.quantity.toString()
      binding.tvAddress.text = task.address
      binding.tvNotes.text = task.note.dashIfBlank()
      // Only ONEPACK gets its own illustration; every other type shares the generic contact image.
      if (task.productType == ProductType.ONEPACK) {
        binding.ivDriver.setImageResource(com.quavivik.services.driver.R.drawable.ic_dialog_contact_onepack)
      } else {
        binding.ivDriver.setImageResource(com.quavivik.services.driver.R.drawable.ic_dialog_contact)
      }

      // Any product type not listed below falls to the default badge.
      when (task.productType) {
        ProductType.ONEPACK -> {
          setProductTypeBadge(ProductTypeResources.ProductTypeResource.Companion.onePack)
        }
        ProductType.REGPACK -> {
          setProductTypeBadge(ProductTypeResources.ProductTypeResource.Companion.regPack)
        }
        ProductType.BIGPACK -> {
          setProductTypeBadge(ProductTypeResources.ProductTypeResource.Companion.bigPack)
        }
        ProductType.LANDPACK -> {
          setProductTypeBadge(ProductTypeResources.ProductTypeResource.Companion.landPack)
        }
        ProductType.JAGOPACK -> {
          setProductTypeBadge(ProductTypeResources.ProductTypeResource.Companion.jagoPack)
        }
        ProductType.DOCUPACK -> {
          setProductTypeBadge(ProductTypeResources.ProductTypeResource.Companion.docuPack)
        }
        ProductType.SDPACK -> {
          setProductTypeBadge(ProductTypeResources.ProductTypeResource.Companion.sdPack)
        }
        ProductType.OTOPACK150 -> {
          setProductTypeBadge(ProductTypeResources.ProductTypeResource.Companion.otoPack150)
        }
        ProductType.OTOPACK250 -> {
          setProductTypeBadge(ProductTypeResources.ProductTypeResource.Companion.otoPack250)
        }
        ProductType.BOSSPACK -> {
          setProductTypeBadge(ProductTypeResources.ProductTypeResource.Companion.bossPack)
        }
        else -> {
          setProductTypeBadge(ProductTypeResources.ProductTypeResource.Companion.defaultPack)
        }
      }

      // With a null entity type the presenter flag is not set and the views keep their
      // layout-defined visibility.
      task.entityType?.let { entityType ->

        presenter.setIndoPaket(entityType == EntityType.INDOPAKET)

        updateShipmentTypeVisibility(entityType.piority)
      }

      // The three contact buttons get listeners only when a number exists; otherwise tapping them
      // does nothing.
      val phoneNumber = task.contactNumber
      phoneNumber?.let {
        presenter.onContactNumberLoaded()

        val parsed = PhoneNumber.Factory.parse(phoneNumber)
        // If parsing fails, the raw stored string is dialled or messaged unchanged.
        val internationalPhoneNumber = parsed?.toInternationalFormat() ?: phoneNumber

        // The message button sends an SMS and then finishes the activity.
        binding.btnMessage.setOnClickListener { view -> callCustomerAndFinish(internationalPhoneNumber, this, view) }
        // A phone call always goes through the confirmation dialog before the permission request.
        binding.btnPhone.setOnClickListener { view ->
          onContactCustomerClick(this, internationalPhoneNumber, view)
        }
        binding.btnWhatsApp.setOnClickListener { view -> whatsAppCustomerAndFinish(internationalPhoneNumber, this, view) }
      }
    }

    // The call-options dialog is wired independently of whether a contact number exists.
    binding.llIndopaketContactInfo.setOnClickListener { view -> showCallOptionsDialog(this, view) }

    binding.imgClose.setOnClickListener { view -> onBackClick(this, view) }
  }

  override fun onPostActivityCreated() {
    super.onPostActivityCreated()
    // Tied to viewLifecycleOwner, so updates stop with the view. Each non-null emission rebuilds
    // the message, and the latest fullName wins.
    presenter.userData().observe(viewLifecycleOwner, NonNullObserver {
      loadPrefilledMessage()
    })
  }

  /**
   * Uses activity scope so the same ViewModel instance is shared with the host activity; when
   * detached, it falls back to the current presenter.
   */
  override fun createPresenter(): ContactPickUpViewModel {
    return activity?.run {
      ViewModelProvider(this).get(ContactPickUpViewModel::class.java)
    } ?: presenter
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    rootView = inflateBinding(inflater, container).root
    return rootView
  }

  override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ContactPickupFragmentBinding {
    binding = ContactPickupFragmentBinding.inflate(inflater, parent, false)
    return binding
  }

  /**
   * The view comes from the binding in onCreateView, so no layout resource id is supplied here.
   */
  override fun getLayoutRes(): Int {
    return -1
  }

  companion object {

    private fun callCustomerAndFinish(to: String, fragment: ContactPickUpFragment, v: View) {
      ContactLauncher.sendSms(to, fragment.requireActivity())
      // Finishes right after handing off the intent, so the courier returns to the previous
      // screen.
      fragment.requireActivity().finish()
    }

    private fun onContactCustomerClick(fragment: ContactPickUpFragment, to: String, v: View) {
      fragment.showContactConfirmDialog { confirmAndCallCustomer(fragment, to, it) }
    }

    private fun confirmAndCallCustomer(fragment: ContactPickUpFragment, to: String, v: View) {
      fragment.callPhoneNumber(to)
    }

    private fun whatsAppCustomerAndFinish(to: String, fragment: ContactPickUpFragment, v: View) {
      ContactLauncher.openWhatsAppChat(to, fragment.requireActivity(), content = fragment.prefilledMessage)
      fragment.requireActivity().finish()
    }

    private fun showCallOptionsDialog(fragment: ContactPickUpFragment, v: View) {
      fragment.activity?.let {
        // The tag is the class's toString, e.g. "class com.quavivik...ContactPickUpFragment",
        // which differs from the simpleName tag used for the confirmation dialog.
        fragment.showDialog(it.supportFragmentManager, ContactPickUpFragment::class.java.toString(), CallOptionsDialog())
      }
    }

    private fun onBackClick(fragment: ContactPickUpFragment, v: View) {
      fragment.requireActivity().finish()
    }
  }

  fun callPhoneNumber(number: String) {
    // Dialling and finishing both run inside the permission helper's callback after the CALL_PHONE
    // request, never directly in this method.
    permissionHelper.requestPermissions(arrayOf(Manifest.permission.CALL_PHONE)) {
      ContactLauncher.dialNumber(number, activity)
      requireActivity().finish()
    }
  }
}
