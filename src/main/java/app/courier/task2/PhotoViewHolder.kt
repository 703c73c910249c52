/*
 * Holds one photo row in a list: bind loads a file into the image with Glide and remembers it, and
 * the click listeners set up once in init pass that remembered file to the delete or preview
 * callback.
 */
package app.courier.task2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.inflateView
import com.bumptech.glide.Glide
import com.quavivik.services.driver.R
import java.io.File

class PhotoViewHolder(
    val containerView: View,
    private val onDelete: ((File) -> Unit)?,
    private val onClickPreview: ((File) -> Unit)?
) : RecyclerView.ViewHolder(containerView) {

    /**
     * Null until bind runs, so taps before the first bind do nothing.
     */
    private var photo: File? = null
    private var deleteButton: ImageView = containerView.findViewById(R.id.btnDelete)
    private var photoView: ImageView = containerView.findViewById(R.id.ivPhoto)

    init {
        deleteButton.setOnClickListener {
            photo?.let { onDelete?.invoke(it) }
        }
        photoView.setOnClickListener {
            photo?.let { onClickPreview?.invoke(it) }
        }
    }

    fun bind(photo: File) {
        this.photo = photo
        Glide.with(containerView)
            .load(this.photo)
            .into(photoView)
        // With no delete callback, the delete button is hidden for this row.
        deleteButton.visibility = if (onDelete == null) View.GONE else View.VISIBLE
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onDelete: ((File) -> Unit)?,
            onClickPreview: ((File) -> Unit)?
        ) = PhotoViewHolder(parent.inflateView(R.layout.item_task_content_photo), onDelete, onClickPreview)
    }
}
