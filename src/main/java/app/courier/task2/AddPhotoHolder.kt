/*
 * A RecyclerView row holder for the add-photo item: create inflates its layout under the parent,
 * and tapping anywhere on the row calls onAdd.
 */
package app.courier.task2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.inflateView
import com.quavivik.services.driver.R

class AddPhotoHolder(val containerView: View, private val onAdd: (() -> Unit)?) :
    RecyclerView.ViewHolder(containerView) {

    init {
        // With a null onAdd the row still takes clicks but does nothing.
        containerView.setOnClickListener { onAdd?.invoke() }
    }

    companion object {
        fun create(parent: ViewGroup, onAdd: (() -> Unit)?): AddPhotoHolder {
            return AddPhotoHolder(
                parent.inflateView(R.layout.item_task_add_photo),
                onAdd
            )
        }
    }
}
