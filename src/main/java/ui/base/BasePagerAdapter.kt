package ui.base

import androidx.fragment.app.d0_2

/**
 * Only subclasses can construct this; the superclass constructor always receives null.
 */
abstract class BasePagerAdapter protected constructor() : d0_2(null)
