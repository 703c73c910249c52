package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.quavivik.services.driver.R;

/** The PIN setup graph's action from the PIN confirmation on to the OTP step; it carries no arguments. */
public class ConfirmationNavigation {
  @NonNull
  public static NavDirections goToSetupPinOtpFragment() {
    return new ActionOnlyNavDirections(R.id.goToSetupPinOtpFragment);
  }
}
