package navigation;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.quavivik.services.driver.R;

/**
 * Navigation directions from the transfer task selection list: on to choosing the courier.
 */
public class TransferTaskSelectionDirections {
  public static NavDirections gotoChooseCourier() {
    return new ActionOnlyNavDirections(R.id.gotoChooseCourier);
  }
}
