/*
 * Shows a commerce pickup's summary and contact actions, reading the courier task from the host
 * activity's intent extras. setupContent fills the item count, the total price, the address, and
 * the buyer and merchant names. It then wires the check-order button to navigate to the pickup
 * screen with the same task. The SMS, phone and WhatsApp buttons use one resolved phone number,
 * and each finishes the host activity after launching its action. The view binding is created in
 * onCreateView and is held in binding for later use.
 */
package com.quavivik.services.driver.view.contact

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import api.common.PhoneNumber
import app.base.PresenterFragment
import app.base.ViewBindingProvider
import app.extensions.multiplyBy
import app.extensions.navigateIfCurrent
import app.ui.binding.FragmentContactCommercePickupBinding
import app.util2.ContactLauncher
import app.util2.CurrencyFormatter2
import com.quavivik.services.driver.R
import contact.ContactCommerceFragmentDirections
import contact.ContactPickUpViewModel
import contact.TaskArgsParser

class ContactCommerceFragment :
    PresenterFragment<ContactPickUpViewModel>(),
    ViewBindingProvider<FragmentContactCommercePickupBinding> {

    override fun getLayoutRes(): Int = -1

    override fun createPresenter(): ContactPickUpViewModel =
        ViewModelProvider(this).get(ContactPickUpViewModel::class.java)

    /**
     * The binding is stored as a side effect, so binding is readable only after onCreateView has
     * run.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentContactCommercePickupBinding =
        FragmentContactCommercePickupBinding.inflate(inflater, container, false).also { binding = it }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflateBinding(inflater, container).root
        return rootView
    }

    override fun setupContent() {
        super.setupContent()
        // Without extras, this returns before any view is filled or any button is wired.
        val args = requireActivity().intent.extras ?: return
        val courierTask = TaskArgsParser.fromBundle(args).courierTask
        binding.tvItemCount.text = courierTask.quantity.toString()
        // The fold starts at 0.0 and adds each product's price.multiplyBy(quantity). A null
        // product list gives 0.0 through the elvis operator, and so does an empty list through the
        // fold.
        binding.tvTotalPrice.text = CurrencyFormatter2.formatCurrency(
            getString(R.string.general_rupiah_symbol),
            courierTask.products?.fold(0.0) { acc, product ->
                acc + product.price.multiplyBy(product.quantity)
            } ?: 0.0
        )
        binding.tvAddress.text = courierTask.address
        binding.tvBuyerName.text = courierTask.customerName
        binding.tvMerchantName.text = courierTask.fullName

        // This is wired before the phone check below, so order checking still works when the task
        // has no contact number.
        binding.btnCheckOrder.setOnClickListener {
            navigateToPickUp()
        }

        // Prefer the international format when the number can be parsed.
        val phoneNumber = courierTask.contactNumber?.let {
            // If parsing fails, the raw number is used as given. A null contactNumber returns
            // early, leaving the SMS, phone and WhatsApp buttons without listeners.
            PhoneNumber.parse(it)?.toInternationalFormat() ?: it
        } ?: return

        binding.btnMessage.setOnClickListener {
            ContactLauncher.sendSms(phoneNumber, requireActivity())
            requireActivity().finish()
        }

        binding.btnPhone.setOnClickListener {
            requestCallPermission(phoneNumber)
        }

        binding.btnWhatsApp.setOnClickListener {
            ContactLauncher.openWhatsAppChat(
                phoneNumber,
                requireActivity(),
                getString(
                    R.string.contact_pre_filled_whatsapp,
                    presenter.user.value?.fullName
                )
            )
            requireActivity().finish()
        }
    }

    fun requestCallPermission(number: String) {
        // Dialing and finishing run only inside the callback passed to the permission helper, so
        // they happen only when the helper calls it. The callback's argument is ignored.
        permissionHelper.request(arrayOf(Manifest.permission.CALL_PHONE), { _ ->
            ContactLauncher.dialNumber(number, activity)
            requireActivity().finish()
        })
    }

    private fun navigateToPickUp() {
        // The task is parsed again from the same extras rather than reused from setupContent.
        // Without extras the tap does nothing.
        val extras = requireActivity().intent.extras
        extras?.let { bundle ->
            findNavController().navigateIfCurrent(
                ContactCommerceFragmentDirections.actionContactCommerceToContactPickUp(
                    TaskArgsParser.fromBundle(bundle).courierTask
                ),
                R.id.contactCommercePickUpFragment
            )
        }
    }

    override lateinit var binding: FragmentContactCommercePickupBinding
}
