/*
 * Supplies onboarding pages by pairing the entries at the same index in three resource arrays into
 * a new OnboardingFragment for each position. The arrays are loaded lazily on first use; the image
 * array is read as resource ids, with 0 for any entry that isn't a resource, and recycled right
 * after.
 */
package app.onboarding

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.quavivik.services.driver.R

class OnboardingPagerAdapter(context: Context, fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    private val titles by lazy {
        context.resources.getStringArray(R.array.register_on_boarding_titles)
    }

    private val description by lazy {
        context.resources.getStringArray(R.array.register_on_boarding_description)
    }

    private val images by lazy {
        val typedArray = context.resources.obtainTypedArray(R.array.register_on_boarding_image)
        // The typed array is read fully into ids before recycle, because it can't be used once
        // recycled.
        val ids = IntArray(typedArray.length()) { typedArray.getResourceId(it, 0) }
        typedArray.recycle()
        ids
    }

    override fun getItem(position: Int): Fragment {
        return OnboardingFragment.newInstance(
            title = titles[position],
            description = description[position],
            onboardImage = images[position]
        )
    }

    /**
     * Fixed at 3, so each of the three arrays needs at least three entries or getItem throws an
     * index error.
     */
    override fun getCount(): Int {
        return 3
    }
}
