/*
 * Hosts the subscription screen by inflating its container layout through view binding and also
 * reporting the same layout as a resource id.
 */
package subscription

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseFragment
import app.base.ViewBindingProvider
import app.ui.binding.ContainerSubscriptionBinding
import com.quavivik.services.driver.R

class SubscriptionFragment : BaseFragment(), ViewBindingProvider<ContainerSubscriptionBinding> {

    override lateinit var binding: ContainerSubscriptionBinding

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ContainerSubscriptionBinding {
        // Passes false so the view is not attached to container here. Storing the result in the
        // field makes binding readable afterwards. Reading it before this call throws.
        binding = ContainerSubscriptionBinding.inflate(inflater, container, false)
        return binding
    }

    override fun getLayoutRes(): Int {
        return R.layout.container_subscription
    }

}
