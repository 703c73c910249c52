/*
 * Navigation directions for the gotoDropOffConfirm action, carrying one DropOffConfirmArgument
 * under the key "dropOffConfirmArgument". toDropOffConfirm is the only way to build the action,
 * since its constructor is private. getArguments packs that value into a Bundle as a Parcelable or
 * a Serializable. equals and hashCode compare the argument and the action id, so two actions built
 * from equal arguments are interchangeable.
 */
package app.dropoff;

import android.os.Bundle;
import android.os.Parcelable;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.domain.dropoff.entity.DropOffConfirmArgument;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public class DropOffConfirmDirections {

  public static GotoDropOffConfirmAction toDropOffConfirm(
      DropOffConfirmArgument dropOffConfirmArgument) {
    return new GotoDropOffConfirmAction(dropOffConfirmArgument);
  }

  public static class GotoDropOffConfirmAction implements NavDirections {
    /**
     * The same string key is used for put, containsKey and get; changing it in one place alone
     * makes lookups return null.
     */
    private final HashMap arguments = new HashMap();

    private GotoDropOffConfirmAction(DropOffConfirmArgument dropOffConfirmArgument) {
      this.arguments.put("dropOffConfirmArgument", dropOffConfirmArgument);
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("dropOffConfirmArgument")) {
        DropOffConfirmArgument dropOffConfirmArgument = (DropOffConfirmArgument) arguments.get("dropOffConfirmArgument");
        // A null argument takes this branch whatever the class implements, because
        // Parcelable.class.cast(null) returns null, so the Bundle stores a null entry.
        if (Parcelable.class.isAssignableFrom(DropOffConfirmArgument.class) || dropOffConfirmArgument == null) {
          __result.putParcelable("dropOffConfirmArgument", Parcelable.class.cast(dropOffConfirmArgument));
        } else if (Serializable.class.isAssignableFrom(DropOffConfirmArgument.class)) {
          __result.putSerializable("dropOffConfirmArgument", Serializable.class.cast(dropOffConfirmArgument));
        } else {
          // Reached only for a non-null argument whose class implements neither Parcelable nor
          // Serializable.
          throw new UnsupportedOperationException(DropOffConfirmArgument.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.gotoDropOffConfirm;
    }

    public DropOffConfirmArgument getDropOffConfirmArgument() {
      return (DropOffConfirmArgument) arguments.get("dropOffConfirmArgument");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      GotoDropOffConfirmAction that = (GotoDropOffConfirmAction) object;
      // The constructor always stores the key, so for instances built through toDropOffConfirm
      // this check never fails.
      if (arguments.containsKey("dropOffConfirmArgument") != that.arguments.containsKey("dropOffConfirmArgument")) {
        return false;
      }
      if (getDropOffConfirmArgument() != null ? !getDropOffConfirmArgument().equals(that.getDropOffConfirmArgument()) : that.getDropOffConfirmArgument() != null) {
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
      // Starting from 1, a null argument gives 31 * 1 + 0 = 31, then 31 * 31 + actionId = 961 +
      // actionId.
      result = 31 * result + (getDropOffConfirmArgument() != null ? getDropOffConfirmArgument().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "GotoDropOffConfirm(actionId=" + getActionId() + "){"
          + "dropOffConfirmArgument=" + getDropOffConfirmArgument()
          + "}";
    }
  }
}
