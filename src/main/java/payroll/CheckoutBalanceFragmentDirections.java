/*
 * Produces the NavDirections for moving to the balance detail screen. The static method wraps a
 * CheckoutBalance, and the navigator later asks that object for its action id and a Bundle holding
 * the balance.
 */
package payroll;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import com.quavivik.services.driver.R;
import com.quavivik.services.driver.domain.payroll.entity.CheckoutBalance;

/**
 * Builds the navigation action from the withdrawal amount screen to its summary, carrying the
 * CheckoutBalance that CheckoutBalanceDetailFragment reads as "checkoutBalance".
 */
public class CheckoutBalanceFragmentDirections {
  @NonNull
  public static GotoCheckoutBalanceDetailFragment gotoCheckoutBalanceDetailFragment(
      @NonNull CheckoutBalance checkoutBalance) {
    return new GotoCheckoutBalanceDetailFragment(checkoutBalance);
  }

  public static class GotoCheckoutBalanceDetailFragment implements NavDirections {
    private final CheckoutBalance checkoutBalance;

    /**
     * Private, so the static factory is the only way to build one.
     */
    private GotoCheckoutBalanceDetailFragment(@NonNull CheckoutBalance checkoutBalance) {
      this.checkoutBalance = checkoutBalance;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so changing a returned Bundle leaves the stored
      // balance field untouched.
      Bundle result = new Bundle();
      result.putParcelable("checkoutBalance", checkoutBalance);
      return result;
    }

    @Override
    public int getActionId() {
      return R.id.gotoCheckoutBalanceDetailFragment;
    }
  }
}
