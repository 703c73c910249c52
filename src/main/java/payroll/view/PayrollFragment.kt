/*
 * Supplies the payroll container screen: getLayoutRes names its layout resource, and
 * inflateBinding builds the view binding and keeps it in binding for later access.
 */
package payroll.view

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseFragment
import app.base.ViewBindingProvider
import app.ui.binding.ContainerPayrollBinding
import com.quavivik.services.driver.R

class PayrollFragment : BaseFragment(), ViewBindingProvider<ContainerPayrollBinding> {

    override fun getLayoutRes(): Int {
        return R.layout.container_payroll
    }

    override lateinit var binding: ContainerPayrollBinding

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ContainerPayrollBinding {
        // attachToParent is false, so the inflated root is not attached to container here.
        binding = ContainerPayrollBinding.inflate(inflater, container, false)
        return binding
    }

}
