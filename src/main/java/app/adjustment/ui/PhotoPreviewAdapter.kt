/*
 * Displays a list of photo URLs, loading each one into an image view with Glide, and reports a tap
 * on a photo as its position to goToPreview. setPhotos replaces the whole list and refreshes every
 * row.
 */
package app.adjustment.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.ui.binding.ItemAdjustmentDetailPhotoBinding
import com.bumptech.glide.Glide

class PhotoPreviewAdapter(
    private val goToPreview: (Int) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>(),ViewBindingProvider<ItemAdjustmentDetailPhotoBinding>{
    override lateinit var binding: ItemAdjustmentDetailPhotoBinding
    /**
     * Holds its own copy of the URLs, filled by setPhotos, so later changes to the caller's list
     * are not seen until setPhotos runs again.
     */
    private val photos: MutableList<String> = mutableListOf()


    inner class PhotoViewHolder(
        private val binding: ItemAdjustmentDetailPhotoBinding
    ):RecyclerView.ViewHolder(binding.root) {

        // Clears any pending or shown image on the recycled view before starting the new load, so
        // an earlier photo cannot stay in this row.
        fun bind(item: String){
            Glide.with(itemView.context)
                .clear(binding.ivAdjustmentDetailPhoto)
            Glide.with(itemView.context)
                .load(item)
                .into(binding.ivAdjustmentDetailPhoto)

            binding.ivAdjustmentDetailPhoto.setOnClickListener {
                // Reads the holder's position at tap time, which indexes the same list the parent
                // adapter passed to setPhotos.
                goToPreview(adapterPosition)
            }
        }
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = inflateBinding(LayoutInflater.from(parent.context), parent)
        return PhotoViewHolder(binding)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ItemAdjustmentDetailPhotoBinding {
        return ItemAdjustmentDetailPhotoBinding.inflate(inflater,container,false). also { binding = it }
    }

    fun setPhotos(data: List<String>) {
        photos.clear()
        photos.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return photos.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is PhotoViewHolder){
            holder.bind(photos[position])
        }
    }
}
