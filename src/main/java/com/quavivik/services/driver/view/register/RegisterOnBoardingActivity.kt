package com.quavivik.services.driver.view.register

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.ViewBindingProvider
import app.onboarding.OnboardingPagerAdapter
import app.ui.binding.RegisterOnboardingBinding
import com.quavivik.services.driver.view.common.base.BaseActivity

/**
 * Hosts the registration onboarding pages (app/onboarding) opened from the login's register
 * action. Back and Next move between the pages; Back on the first page or Next on the last one
 * closes the onboarding, back to the login.
 */
class RegisterOnBoardingActivity :
    BaseActivity(),
    ViewBindingProvider<RegisterOnboardingBinding> {
    override fun getLayoutResId(): Int = -1

    override fun isPickUpActive(): Boolean = false

    override lateinit var binding: RegisterOnboardingBinding

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RegisterOnboardingBinding {
        binding = RegisterOnboardingBinding.inflate(inflater)
        return binding
    }

    override fun onInitView() {
        super.onInitView()
        binding.vpOnBoarding.adapter = OnboardingPagerAdapter(this, supportFragmentManager)
        binding.tlPosition.setupWithViewPager(binding.vpOnBoarding)
        binding.btnBack.setOnClickListener { showPage(binding.vpOnBoarding.currentItem - 1) }
        binding.btnNext.setOnClickListener { showPage(binding.vpOnBoarding.currentItem + 1) }
    }

    private fun showPage(position: Int) {
        val pages = binding.vpOnBoarding.adapter?.count ?: 0
        if (position in 0 until pages) binding.vpOnBoarding.currentItem = position else finish()
    }
}
