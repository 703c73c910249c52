/*
 * Loads an image path into an ImageView with Glide and switches a loading view and an error view
 * to match the request's result.
 */
package app.extensions

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal fun ImageView.loadImage(absolutePath: String, loadingView: View, imgError: View) {
    Glide.with(this).load(absolutePath).listener(object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable?>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean {
            // On success the loading and error views are hidden and the image becomes visible.
            loadingView.visibility = View.GONE
            imgError.visibility = View.GONE
            visibility = View.VISIBLE
            // Returning false lets Glide go on to set the resource on the target itself.
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>?,
            isFirstResource: Boolean,
        ): Boolean {
            loadingView.visibility = View.GONE
            imgError.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the image's layout space while the error view
            // shows.
            visibility = View.INVISIBLE
            return false
        }
    }).into(this)

}
