package ui.base

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * Only subclasses can construct this; they pass the fragment manager the pages are added to.
 */
abstract class BasePagerAdapter protected constructor(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager)
