package forgotpin;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.quavivik.services.driver.R;

/** The forgotten-PIN graph's action from the new PIN on to its confirmation; it carries no arguments. */
public class ForgotPinDirections {
  @NonNull
  public static NavDirections goToForgotPinConfirmationFragment() {
    return new ActionOnlyNavDirections(R.id.goToForgotPinConfirmationFragment);
  }
}
