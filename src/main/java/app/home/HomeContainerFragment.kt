/*
 * Fragment that hosts the container_home layout through view binding; inflateBinding creates the
 * binding without attaching it to the container and stores it, so binding must not be read before
 * inflateBinding has run.
 */
package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseFragment
import app.base.ViewBindingProvider
import app.ui.binding.ContainerHomeBinding

class HomeContainerFragment : BaseFragment(), ViewBindingProvider<ContainerHomeBinding> {

    override fun getLayoutRes(): Int = com.quavivik.services.driver.R.layout.container_home

    override lateinit var binding: ContainerHomeBinding

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ContainerHomeBinding {
        binding = ContainerHomeBinding.inflate(inflater, container, false)
        return binding
    }
}
