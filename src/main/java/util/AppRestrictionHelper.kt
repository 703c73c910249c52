package util

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.quavivik.services.driver.R
import com.quavivik.services.driver.widget.CustomIconDialog

/**
 * Tells the courier that this version may no longer be used; the dialog cannot be dismissed and
 * its button runs [onClose].
 */
object AppRestrictionHelper {

    fun showRestrictionDialog(activity: FragmentActivity, onClose: () -> Unit) {
        CustomIconDialog.newTitledIconDialog(
            activity.getString(R.string.update_required_message),
            R.drawable.caution,
            activity.getString(R.string.update_required_title),
            buttonText = activity.getString(R.string.update_required_action),
            showButton = true,
            onButtonClick = View.OnClickListener { onClose() },
            isCancelable = false
        ).show(activity.supportFragmentManager, AppRestrictionHelper::class.java.simpleName)
    }
}
