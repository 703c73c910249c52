package base

import app.base.NonNullObserver
import app.base.ViewBindingProvider

/** A screen's view binding, as the fragments of this package name it. */
typealias BindingFragmentContract<B> = ViewBindingProvider<B>

/** The observer these fragments hand their live data: non-null values only. */
typealias ObserverAdapter<T> = NonNullObserver<T>
