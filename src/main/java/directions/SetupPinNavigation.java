package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.quavivik.services.driver.R;

/** The PIN setup graph's action from the PIN step on to its confirmation; it carries no arguments. */
public class SetupPinNavigation {
  @NonNull
  public static NavDirections goToSetupPinConfirmationFragment() {
    return new ActionOnlyNavDirections(R.id.goToSetupPinConfirmationFragment);
  }
}
