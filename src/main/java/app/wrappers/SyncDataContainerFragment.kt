/*
 * Supplies the layout resource and view binding for the sync data container fragment.
 * inflateBinding creates the binding without attaching it to the container and keeps it in the
 * binding property required by the provider contract.
 */
package app.wrappers

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseFragment
import app.base.ViewBindingProvider
import app.ui.binding.ContainerSyncDataBinding
import com.quavivik.services.driver.R

class SyncDataContainerFragment :
    BaseFragment(), ViewBindingProvider<ContainerSyncDataBinding> {
    override lateinit var binding: ContainerSyncDataBinding

    override fun getLayoutRes(): Int {
        return R.layout.container_sync_data
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ContainerSyncDataBinding {
        binding = ContainerSyncDataBinding.inflate(inflater, container, false)
        return binding
    }

}
