package com.quavivik.commonandroid.loading

import android.widget.FrameLayout

class LPSpinnerLoadingPage : FrameLayout {
    protected constructor(): super(null)
}
