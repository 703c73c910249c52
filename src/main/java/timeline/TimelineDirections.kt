package timeline

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quavivik.services.driver.R

/**
 * The actions of the twelve-month points screen in pickup_point_navigation: a month's row opens that month, whose
 * date PickupPointOneMonthArgs reads as "date".
 */
object TimelineDirections {
    fun goToPickupPointOneMonth(date: String): NavDirections = GoToPickupPointOneMonth(date)

    private data class GoToPickupPointOneMonth(val date: String) : NavDirections {
        override fun getActionId(): Int = R.id.goToPickupPointOneMonth
        override fun getArguments(): Bundle = Bundle().apply { putString("date", date) }
    }
}
