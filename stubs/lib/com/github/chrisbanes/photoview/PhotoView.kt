// Stand-in for PhotoView (com.github.chrisbanes.photoview.PhotoView), which no registry here serves: the chat's
// photo viewer row (app/binding/PhotoViewerBinding) and the history's photo preview page (photo_preview_item) name it as
// their image view. A plain image view; no zoom.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
