/*
 * Shows photo files in a RecyclerView, plus one add slot at the end while fewer than four are held
 * and onAdd exists. Each layout id serves as the view type, and onCreateViewHolder maps it back to
 * a holder. Only photo holders are bound, each with the file at its position.
 */
package app.courier.task2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.incrementIf
import com.quavivik.services.driver.R
import java.io.File

class PhotoListAdapter(
    private val photos: ArrayList<File> = arrayListOf(),
    private val onAdd: (() -> Unit)? = null,
    private val onDelete: ((File) -> Unit)? = null,
    private val onClickPreview: ((File) -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val MAX_PHOTOS = 4
    }

    /**
     * Without an onAdd callback the add slot never appears, whatever the count.
     */
    private fun canAddPhoto(): Boolean = photos.size < MAX_PHOTOS && onAdd != null

    fun setPhotos(photos: List<File>) {
        this.photos.clear()
        this.photos.addAll(photos)
        notifyDataSetChanged()
    }

    // One extra item for the "add photo" slot while more photos can be added.
    override fun getItemCount(): Int {
        return photos.size.incrementIf { canAddPhoto() }
    }

    override fun getItemViewType(position: Int): Int {
        // With 3 photos and room to add, itemCount is 4, so position 3 is the add slot.
        return if (canAddPhoto() && position == itemCount - 1) {
            R.layout.item_task_add_photo
        } else {
            R.layout.item_task_content_photo
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_task_add_photo ->
                AddPhotoHolder.create(parent, onAdd)
            else ->
                PhotoViewHolder.create(parent, onDelete, onClickPreview)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PhotoViewHolder -> holder.bind(this.photos[position])
        }
    }
}
