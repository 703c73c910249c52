package app.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Provides the view binding inflated for a view.
 */
interface ViewBindingProvider<B : ViewBinding> {
    var binding: B

    /**
     * The container is optional; null is passed when no parent is given.
     */
    fun inflateBinding(inflater: LayoutInflater, container: ViewGroup? = null): B
}
