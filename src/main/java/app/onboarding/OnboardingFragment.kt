/*
 * Shows one onboarding page: a title, a description and an image read back from the arguments
 * Bundle that newInstance fills. onCreateView inflates the view binding, which also assigns
 * binding, and stores its root in rootView; setupContent then copies the arguments into the bound
 * views, so it relies on onCreateView having set binding first.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import app.base.BaseFragment
import app.base.ViewBindingProvider
import com.bumptech.glide.Glide
import app.ui.binding.RegisterOnboardingFragmentBinding

/**
 * Bundle keys shared by newInstance and setupContent; they are private to this file, so arguments
 * must be built through newInstance.
 */
private const val BUNDLE_REGISTER_ON_BOARDING_TITLE = "BUNDLE_REGISTER_ON_BOARDING_TITLE"
private const val BUNDLE_REGISTER_ON_BOARDING_DESCRIPTION = "BUNDLE_REGISTER_ON_BOARDING_DESCRIPTION"
private const val BUNDLE_REGISTER_ON_BOARDING_IMAGE = "BUNDLE_REGISTER_ON_BOARDING_IMAGE"

class OnboardingFragment : BaseFragment(), ViewBindingProvider<RegisterOnboardingFragmentBinding> {

    companion object {
        /**
         * onboardImage is stored as an int drawable resource id and handed to Glide later.
         */
        fun newInstance(title: String, description: String, @DrawableRes onboardImage: Int): OnboardingFragment {
            return OnboardingFragment().also {
                val bundle = Bundle()
                bundle.putString(BUNDLE_REGISTER_ON_BOARDING_TITLE, title)
                bundle.putString(BUNDLE_REGISTER_ON_BOARDING_DESCRIPTION, description)
                bundle.putInt(BUNDLE_REGISTER_ON_BOARDING_IMAGE, onboardImage)
                it.arguments = bundle
            }
        }
    }

    /**
     * The view is built in onCreateView from the binding rather than from this value.
     */
    override fun getLayoutRes(): Int = -1

    override lateinit var binding: RegisterOnboardingFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // inflateBinding also assigns the binding property, which setupContent reads.
        val binding = inflateBinding(inflater, container)
        rootView = binding.root
        return rootView
    }

    override fun setupContent() {
        super.setupContent()
        // A missing title or description leaves the layout's own text unchanged.
        val title = arguments?.getString(BUNDLE_REGISTER_ON_BOARDING_TITLE)
        title?.let {
            binding.titleOnboard.text = it
        }

        val description = arguments?.getString(BUNDLE_REGISTER_ON_BOARDING_DESCRIPTION)
        description?.let {
            binding.descriptionOnboard.text = it
        }

        // Bundle.getInt returns 0 when the key is absent and this is null only with no arguments
        // at all; either value is still passed to Glide.
        val image = arguments?.getInt(BUNDLE_REGISTER_ON_BOARDING_IMAGE)
        Glide.with(this).load(image).into(binding.imageOnboard)
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): RegisterOnboardingFragmentBinding {
        binding = RegisterOnboardingFragmentBinding.inflate(inflater, container, false)
        return binding
    }
}
