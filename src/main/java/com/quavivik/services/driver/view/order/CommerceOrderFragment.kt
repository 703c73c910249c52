/*
 * Shows one merchant order from the courier task that TaskArgsParser reads out of the host
 * activity's intent extras. It fills the merchant name, address, shipment id and an optional note,
 * and, when the task has products, a product list and their summed price. onCreateView inflates
 * the binding and keeps its root in rootView, and setupContent then reads that binding. If the
 * activity intent has no extras, nothing is bound and the views keep their layout defaults.
 */
package com.quavivik.services.driver.view.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavivik.services.driver.R
import app.base.BaseFragment
import app.base.ViewBindingProvider
import app.extensions.multiplyBy
import app.ui.binding.CommerceOrderBinding
import app.util2.CurrencyFormatter2
import ui.product.ProductListAdapter
import contact.TaskArgsParser

class CommerceOrderFragment : BaseFragment(), ViewBindingProvider<CommerceOrderBinding> {

    override fun getLayoutRes(): Int = -1

    /**
     * Created on first use and reused for the life of this fragment instance.
     */
    private val productAdapter by lazy {
        ProductListAdapter()
    }

    override fun setupContent() {
        super.setupContent()
        requireActivity().intent.extras?.let {
            val extras = TaskArgsParser.fromBundle(it)
            extras.courierTask.apply {
                binding.merchantName.text = fullName
                binding.address.text = address
                binding.shipmentId.text = entityId
                // A note that is null or empty hides the whole note row.
                binding.noteLayout.visibility = if (note.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                binding.note.text = note
                // Only a null product list hides the section; an empty list still shows it.
                binding.commerceLayout.visibility = if (products == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // The fold starts at 0.0 and adds price.multiplyBy(quantity) for each product, so
                // an empty list formats a total of 0.0. A null list sets the text to null.
                binding.totalPrice.text = products?.let { product ->
                    val totalPrice = product.fold(0.0) { acc, it ->
                        acc + it.price.multiplyBy(it.quantity)
                    }
                    CurrencyFormatter2.instance.formatCurrency(
                        requireContext().getString(R.string.general_rupiah_symbol), totalPrice
                    )
                }
                // This visibility was set just above, so the check passes exactly when products is
                // non-null.
                if (binding.commerceLayout.visibility == View.VISIBLE) {
                    binding.productList.adapter = productAdapter
                    products?.let {
                        productAdapter.replaceProducts(it)
                    }
                }
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CommerceOrderBinding = CommerceOrderBinding.inflate(inflater, container, false).also { binding = it }

    override lateinit var binding: CommerceOrderBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // rootView is kept in the base class's field and was just assigned, so the !! cannot fail
        // here.
        rootView = inflateBinding(inflater, container).root
        return rootView!!
    }
}
