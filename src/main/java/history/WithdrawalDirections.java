/*
 * Builds a navigation action to the balance detail screen that carries one long withdrawal id. The
 * static factory wraps the id in a ToHistoryCheckoutBalanceDetail. That object keeps the id in a
 * map and copies it into a Bundle under the key "withdrawalId" when navigation asks for arguments.
 * Its equals, hashCode and toString are derived from that id and the action id.
 */
package history;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.quavivik.services.driver.R;

import java.util.HashMap;

import androidx.navigation.NavDirections;

public class WithdrawalDirections {
  @NonNull
  public static ToHistoryCheckoutBalanceDetail toHistoryCheckoutBalanceDetail(long withdrawalId) {
    return new ToHistoryCheckoutBalanceDetail(withdrawalId);
  }

  public static class ToHistoryCheckoutBalanceDetail implements NavDirections {
    /**
     * Raw map from argument name to value. The constructor always stores the id, so the getters
     * can unbox it without a null check.
     */
    private final HashMap arguments = new HashMap();

    private ToHistoryCheckoutBalanceDetail(long withdrawalId) {
      arguments.put("withdrawalId", withdrawalId);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("withdrawalId")) {
        long withdrawalId = (long) arguments.get("withdrawalId");
        __result.putLong("withdrawalId", withdrawalId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.goToHistoryCheckoutBalanceDetailFragment;
    }

    @SuppressWarnings("unchecked")
    public long getWithdrawalId() {
      return (long) arguments.get("withdrawalId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToHistoryCheckoutBalanceDetail that = (ToHistoryCheckoutBalanceDetail) object;
      if (arguments.containsKey("withdrawalId") != that.arguments.containsKey("withdrawalId")) {
        return false;
      }
      if (getWithdrawalId() != that.getWithdrawalId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the 64-bit id into an int by XORing its high and low halves. For example, id
      // (1L<<32)|1 gives 0x100000000, which casts to 0.
      result = 31 * result + (int)(getWithdrawalId() ^ (getWithdrawalId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id and the withdrawal id.
      return "GoToHistoryCheckoutBalanceDetailFragment(actionId=" + getActionId() + "){"
          + "withdrawalId=" + getWithdrawalId()
          + "}";
    }
  }
}
