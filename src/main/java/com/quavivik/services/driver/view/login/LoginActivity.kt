/*
 * Hosts the login screen and, on launch, may show a success dialog for a finished logout.
 * onInitView picks the dialog text from two boolean intent extras and then removes both extras.
 * Because the extras are gone, a later pass over the same intent, for example after the activity
 * is recreated, shows no dialog. The dialog dismisses itself 3000 ms after it is shown.
 */
package com.quavivik.services.driver.view.login

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavivik.services.driver.R
import app.base.ViewBindingProvider
import app.ui.binding.ActivityLoginBinding
import com.quavivik.services.driver.event.BarcodeEventBus
import com.quavivik.services.driver.view.common.base.BaseActivity
import com.quavivik.services.driver.widget.CustomIconDialog

class LoginActivity :
    BaseActivity(),
    ViewBindingProvider<ActivityLoginBinding> {
    override fun getLayoutResId(): Int = -1

    override fun isPickUpActive(): Boolean = false

    override lateinit var binding: ActivityLoginBinding

    override fun setupContentView() {
        setContentView(inflateBinding(layoutInflater).root)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ActivityLoginBinding {
        binding = ActivityLoginBinding.inflate(inflater)
        return binding
    }

    override fun onInitView() {
        super.onInitView()
        // With the logout flag set, the re-login flag chooses the text. With only the re-login
        // flag set, the re-login text is used, and with neither flag set no dialog is shown.
        val isReLogin = intent.getBooleanExtra(EXTRA_RE_LOGIN, false)
        if (intent.getBooleanExtra(EXTRA_FROM_LOGOUT, false)) {
            showLogoutSuccessDialog(isReLogin)
        } else if (intent.getBooleanExtra(EXTRA_RE_LOGIN, false)) {
            showLogoutSuccessDialog(true)
        }
        intent?.removeExtra(EXTRA_FROM_LOGOUT)
        intent?.removeExtra(EXTRA_RE_LOGIN)
    }

    private fun showLogoutSuccessDialog(suggestReLogin: Boolean) {
        BarcodeEventBus.reset()
        val contentInfoText =
            if (suggestReLogin) getString(R.string.leave_app_and_login_again) else getString(R.string.leave_app)
        val dialogSuccess =
            CustomIconDialog.newInstance(contentInfoText, R.drawable.ic_success_right, true)
        dialogSuccess.show(supportFragmentManager, TAG)
        // Posted on the main looper, so the dismissal runs on the UI thread about 3 seconds later
        // even if the dialog was closed in the meantime.
        Handler(Looper.getMainLooper()).postDelayed({
            dismissDialog(dialogSuccess)
        }, 3000)
    }

    private fun dismissDialog(dialogSuccess: CustomIconDialog) {
        // DialogFragment.dismiss can throw when the activity has already saved its state, so a
        // failure is only logged.
        try {
            dialogSuccess.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val EXTRA_RE_LOGIN = "EXTRA_RE_LOGIN"
        private const val EXTRA_FROM_LOGOUT = "EXTRA_FROM_LOGOUT"

        /**
         * Class.toString adds a "class " prefix, so the tag is "class
         * com.quavivik.services.driver.view.login.LoginActivity".
         */
        private val TAG = LoginActivity::class.java.toString()
    }
}
