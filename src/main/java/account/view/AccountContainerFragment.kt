/*
 * Supplies the account container screen: the base fragment hooks return its layout resource and
 * inflate its view binding, which the fragment then keeps in the binding field.
 */
package account.view

import android.view.LayoutInflater
import android.view.ViewGroup

import app.base.BaseFragment
import app.base.ViewBindingProvider

import app.ui.binding.ContainerAccountBinding

import com.quavivik.services.driver.R

class AccountContainerFragment : BaseFragment(), ViewBindingProvider<ContainerAccountBinding> {

    override lateinit var binding: ContainerAccountBinding

    override fun getLayoutRes(): Int {
        return R.layout.container_account
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ContainerAccountBinding {
        // Passing false leaves attaching the view to the caller; binding stays unset until this
        // runs, so reading it earlier throws.
        binding = ContainerAccountBinding.inflate(inflater, container, false)
        return binding
    }
}
