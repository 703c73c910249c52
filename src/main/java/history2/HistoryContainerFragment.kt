/*
 * Fragment that supplies the container_history layout resource and inflates its view binding,
 * which is stored in binding for later access to the views.
 */
package history2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseFragment
import app.base.ViewBindingProvider
import app.ui.binding.ContainerHistoryBinding

class HistoryContainerFragment : BaseFragment(), ViewBindingProvider<ContainerHistoryBinding> {
    override fun getLayoutRes(): Int
        = com.quavivik.services.driver.R.layout.container_history
    override lateinit var binding: ContainerHistoryBinding
    /**
     * Inflated without attaching to the container; the parent view attaches it later.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ContainerHistoryBinding {
        binding = ContainerHistoryBinding.inflate(inflater, container, false)
        return binding
    }
}
