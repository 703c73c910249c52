package pickup

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quavivik.services.driver.R

/**
 * The actions of the one-month points screen in pickup_point_navigation: a day's row opens that day's detail, whose
 * date PickupPointArgs reads as "month".
 */
object PickupPointDetailDirections {
    fun goToPickupPointDetail(date: String): NavDirections = GoToPickupPointDetail(date)

    private data class GoToPickupPointDetail(val date: String) : NavDirections {
        override fun getActionId(): Int = R.id.goToPickupPointDetail
        override fun getArguments(): Bundle = Bundle().apply { putString("month", date) }
    }
}
