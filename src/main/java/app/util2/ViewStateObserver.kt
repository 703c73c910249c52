/*
 * Turns user input on a list of views into one stream of "everything filled" flags. Each checkbox,
 * radio button or text view adds its change events to a merged stream, with initial values
 * skipped. On every event, ViewStateCombiner checks all the views again and emits true only when
 * each one is checked or holds text.
 */
package app.util2

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import io.reactivex.Observable

object ViewStateObserver {
    fun observeViewStates(views: List<View>): Observable<Boolean> {
        // With an empty list, or with no supported views, the result stays empty and never emits.
        var combinedObservable: Observable<CharSequence> = Observable.empty()
        views.forEach { view ->
            when (view) {
                is AppCompatCheckBox -> {
                    // The checked value is replaced by an empty string only so it fits the
                    // CharSequence stream. The combiner reads the view's state again rather than
                    // using the emitted value.
                    val checkboxObservable = com.jakewharton.rxbinding2.widget.RxCompoundButton.checkedChanges(view).skipInitialValue().map(CheckedLabelMapper)

                    combinedObservable = combinedObservable.mergeWith(checkboxObservable)
                }
                is AppCompatRadioButton -> {
                    val radioObservable = com.jakewharton.rxbinding2.widget.RxCompoundButton.checkedChanges(view).skipInitialValue().map(RadioLabelMapper)

                    combinedObservable = combinedObservable.mergeWith(radioObservable)
                }
                is TextView -> {
                    // This branch comes after the checkbox and radio branches because both of
                    // those classes are TextView subclasses and would otherwise match here.
                    combinedObservable = combinedObservable.mergeWith(com.jakewharton.rxbinding2.widget.RxTextView.textChanges(view).skipInitialValue())
                }
            }
        }
        return combinedObservable.map(ViewStateCombiner(views))
    }

    private object CheckedLabelMapper : (Boolean) -> String {
        override fun invoke(p1: Boolean): String {
            return ""
        }
    }

    private object RadioLabelMapper : (Boolean) -> String {
        override fun invoke(p1: Boolean): String {
            return ""
        }
    }

    private class ViewStateCombiner(private val views: List<View>) : (CharSequence) -> Boolean {
        override fun invoke(p1: CharSequence): Boolean {
            // reduce throws on an empty sequence, but this code only runs after an event, so the
            // list has at least one view. A checked box and an empty text field give true && false
            // = false.
            return views.asSequence().map(ViewStateMapper).reduce { a, b -> a && b }
        }

        private object ViewStateMapper : (View) -> Boolean {
            override fun invoke(view: View): Boolean {
                return when (view) {
                    is AppCompatCheckBox -> view.isChecked
                    is AppCompatRadioButton -> view.isChecked
                    is TextView -> !view.text.isNullOrEmpty()
                    else -> {
                        // Any other view always counts as unfilled, so having one in the list
                        // makes every emission false.
                        false
                    }
                }
            }
        }
    }
}
