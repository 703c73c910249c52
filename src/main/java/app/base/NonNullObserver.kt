/*
 * Wraps a LiveData observer so its callback runs only for non-null values.
 */
package app.base

import androidx.lifecycle.Observer

class NonNullObserver<T>(private val notifier: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        if (value != null) {
            notifier(value)
        }
    }
}
