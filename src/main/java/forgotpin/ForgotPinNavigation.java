package forgotpin;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.quavivik.services.driver.R;

/** The forgotten-PIN graph's action from the OTP step on to the new PIN; it carries no arguments. */
public class ForgotPinNavigation {
  @NonNull
  public static NavDirections goToForgotPinFragment() {
    return new ActionOnlyNavDirections(R.id.goToForgotPinFragment);
  }
}
