package directions;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quavivik.services.driver.R;

/**
 * Navigation directions from choosing the courier to the transfer summary (finish) screen.
 */
public class FinishDirections {
  public static NavDirections goToFinish() {
    return new ActionOnlyNavDirections(R.id.goToFinish);
  }
}
