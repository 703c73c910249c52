/*
 * Returns argument-free directions for gotoDropOff; each call creates a new object.
 */
package app.dropoff;

import com.quavivik.services.driver.R;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class DropOffNavigation {
  public static NavDirections toDropOff() {
    return new ActionOnlyNavDirections(R.id.gotoDropOff);
  }
}
