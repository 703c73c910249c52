package app.event2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class SingleLiveEvent<T : Any?> : MutableLiveData<T>() {

    /**
     * A null event is dropped here, so clearing the value afterwards never reaches the observer.
     */
    private fun SingleLiveEvent<T>.dispatchIfNotNull(observer: Observer<in T>, event: T?) = event
        ?.run {
            observer.onChanged(this)
            // Clearing prevents the same value reaching the observer again on re-subscription.
            this@dispatchIfNotNull.value = null
        }

    // Only the first observer is registered; each non-null value is delivered once and then cleared.
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (!hasObservers()) {
            super.observe(owner, Observer { t -> dispatchIfNotNull(observer, t) })
        }
    }
}
