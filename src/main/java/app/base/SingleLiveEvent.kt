/*
 * A LiveData that delivers each set value at most once. setValue raises a pending flag, and an
 * observer's wrapper forwards a value only if it can atomically clear that flag. The first wrapper
 * to run consumes the value, and the rest skip it.
 */
package app.base

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

open class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (!hasActiveObservers()) {
            Log.w(
                TAG,
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(value: T?) {
        // The flag is raised before super.setValue so the dispatch it triggers sees it. A value
        // delivered again later, such as when an observer becomes active again, is skipped once
        // the flag is clear.
        pending.set(true)
        super.setValue(value)
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
