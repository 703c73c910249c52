/*
 * Shows a list of photo strings in a RecyclerView and loads each one with Glide into its row.
 * setItems replaces the list of photos, and updateData swaps the HistoryDetail that row clicks
 * send to the goToPreview callback. Because each click reads data when it happens, rows already on
 * screen pass the latest HistoryDetail. The constructor flag sets whether every row shows its
 * delete button.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingProvider
import app.history.HistoryDetail
import app.ui.binding.TaskContentPhotoBinding
import com.bumptech.glide.Glide

class PhotoListAdapter(
        dataHistoryDetail: HistoryDetail? = null,
        showButtonDelete: Boolean = false,
        goToPreview: (String, Int, HistoryDetail) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        ViewBindingProvider<TaskContentPhotoBinding> {

    override lateinit var binding: TaskContentPhotoBinding
    private val items = mutableListOf<String>()
    /**
     * Stays null until it is given in the constructor or by updateData; while it is null, tapping
     * a photo does nothing.
     */
    private var data: HistoryDetail? = dataHistoryDetail
    private var showButtonDelete: Boolean = showButtonDelete
    private val goToPreview: (String, Int, HistoryDetail) -> Unit = goToPreview

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): TaskContentPhotoBinding {
        binding = TaskContentPhotoBinding.inflate(inflater, container, false)
        return binding
    }

    fun setItems(data: List<String>) {
        this.items.clear()
        this.items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * A null argument keeps the current HistoryDetail, but every row is still redrawn.
     */
    fun updateData(data: HistoryDetail?) {
        if (data != null) {
            this.data = data
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PhotoViewHolder) {
            holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflateBinding(inflater, parent)

        return PhotoViewHolder(binding)
    }

    inner class PhotoViewHolder(
            private val binding: TaskContentPhotoBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The string is handed to Glide as the image source, so it can be any value Glide.load
         * accepts as a String.
         */
        fun bind(item: String) {
            Glide.with(itemView.context).load(item).into(binding.photoImage)

            binding.deleteButton.visibility = if (showButtonDelete) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // On a tap, the callback receives the fixed tag "photos", the row's current adapter
            // position and the current HistoryDetail; for example, tapping the third photo passes
            // position 2.
            binding.photoImage.setOnClickListener {
                data?.let { goToPreview("photos", adapterPosition, it) }
            }
        }
    }
}
