package app.base

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Provides the view binding inflated for a view.
 */
interface ViewBindingProvider<B : e1.a_2> {
    /**
     * The container is optional; null is passed when no parent is given.
     */
    fun getViewBinding(inflater: LayoutInflater, container: ViewGroup? = null): B
}
