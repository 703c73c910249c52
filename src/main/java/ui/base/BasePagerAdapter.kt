package ui.base

import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Only subclasses can construct this; the superclass constructor always receives null.
 */
abstract class BasePagerAdapter protected constructor() : FragmentStatePagerAdapter(null!!)
