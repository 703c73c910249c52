/*
 * Turns a TextView's text into an Rx stream: the current text is emitted as the initial value,
 * then the Editable after every change. Subscribing attaches a TextWatcher that also serves as the
 * Disposable, so disposing removes the watcher on the main thread.
 */
package app.result

import io.reactivex.Observer

class TextViewTextChangeObservable(private val view: android.widget.TextView) : com.jakewharton.rxbinding3.InitialValueObservable<CharSequence>() {
    override fun subscribeListener(observer: Observer<in CharSequence>) {
        val listener = TextChangeListener(view, observer)

        observer.onSubscribe(listener)

        view.addTextChangedListener(listener)
    }

    private class TextChangeListener(private val view: android.widget.TextView, private val observer: Observer<in CharSequence>) :
            android.text.TextWatcher, io.reactivex.android.MainThreadDisposable() {
        override fun beforeTextChanged(s: kotlin.CharSequence, start: kotlin.Int, count: kotlin.Int, after: kotlin.Int) {}
        override fun afterTextChanged(s: android.text.Editable) {
            if (!isDisposed) {
                // The watcher is detached while the observer runs, so edits the observer makes to
                // the view do not re-enter it and loop; it is re-added afterwards.
                view.removeTextChangedListener(this)
                observer.onNext(s)
                view.addTextChangedListener(this)
            }
        }

        override fun onTextChanged(s: kotlin.CharSequence, start: kotlin.Int, before: kotlin.Int, count: kotlin.Int) {}
        override fun onDispose() {
            view.removeTextChangedListener(this)
        }
    }

    override val initialValue: CharSequence get() {
        return view.text
    }

}
