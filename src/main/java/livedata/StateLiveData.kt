package livedata

import androidx.lifecycle.MutableLiveData

/**
 * A LiveData that keeps its last state for every new observer (unlike a single event).
 */
open class StateLiveData<T> : MutableLiveData<T>()
