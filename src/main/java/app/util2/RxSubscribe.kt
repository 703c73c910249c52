package app.util2

import android.util.Log
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

// Errors are only logged, tagged with the observable's class name
fun <T> Observable<T>.subscribeSafely(success: (T) -> Unit): Disposable =
        subscribe(Consumer { success(it) }, Consumer { Log.d(this.javaClass.simpleName, it.localizedMessage, it) })
