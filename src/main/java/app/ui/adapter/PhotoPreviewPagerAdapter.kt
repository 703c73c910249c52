/*
 * Shows a swipeable pager of images loaded from URL strings. setUrls replaces the list and
 * notifies the pager. For each position, instantiateItem inflates a page, tags it, starts a Glide
 * load into its ImageView and adds it to the container. destroyItem later removes that same view.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.quavivik.services.driver.R

class PhotoPreviewPagerAdapter(private val context: Context) : PagerAdapter() {
    private val urls = arrayListOf<String>()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int = urls.size

    /**
     * POSITION_NONE makes the pager treat every existing page as gone after notifyDataSetChanged,
     * so setUrls rebuilds all pages rather than keeping stale images.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = LayoutInflater.from(container.context)
        val photoPreviewItem = layoutInflater.inflate(R.layout.photo_preview_item, container, false)
        val url = urls[position]
        // The tag is the prefix joined directly to the URL, so "a.jpg" gives
        // "IMAGE_TO_GALLERYa.jpg". This lets a page be found by tag.
        photoPreviewItem.tag = "IMAGE_TO_GALLERY$url"
        val ivPhotoPreviewItem: ImageView = photoPreviewItem.findViewById(R.id.ivPhotoPreviewItem)
        loadImage(ivPhotoPreviewItem, url)
        container.addView(photoPreviewItem)
        return photoPreviewItem
    }

    /**
     * The key returned by instantiateItem is the page view itself, so identity comparison matches
     * a page to its view.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    fun setUrls(data: List<String>) {
        this.urls.clear()
        this.urls.addAll(data)
        notifyDataSetChanged()
    }

    private fun loadImage(imageView: ImageView, url: String) {
        Glide
            .with(context)
            .load(url)
            .into(imageView)
    }
}
