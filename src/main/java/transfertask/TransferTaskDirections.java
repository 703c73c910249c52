package transfertask;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.quavivik.services.driver.R;

/**
 * Navigation directions from choosing the courier (multiple transfer) to picking that courier's
 * tasks; the selection screen reads "isPickup" and "courierId" from its arguments.
 */
public class TransferTaskDirections {
  public static NavDirections gotoTransferTaskMultiple(final boolean isPickup, final String courierId) {
    return new NavDirections() {
      @Override
      public int getActionId() {
        return R.id.gotoTransferTaskMultiple;
      }

      @Override
      public Bundle getArguments() {
        Bundle result = new Bundle();
        result.putBoolean("isPickup", isPickup);
        result.putString("courierId", courierId);
        return result;
      }
    };
  }
}
