/*
 * A ConstraintLayout subclass exposing only a protected no-argument constructor.
 */
package com.quavivik.commonandroid.loading

import androidx.constraintlayout.widget.ConstraintLayout

class LPShimmerNormal : ConstraintLayout {
    protected constructor(): super(null!!)
}
