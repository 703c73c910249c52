/*
 * Navigation directions that carry one CourierTask to the destination reached by action
 * R.id.goToSubDetail. fromCourierTask wraps the task in a GoToSubDetailAction, which keeps it in
 * an argument map and, when navigation asks, copies it into a Bundle as a Parcelable or a
 * Serializable. Two actions compare equal when they hold equal tasks and the same action id, and
 * hashCode mixes the same two values.
 */
package app.transferdetail;

import android.os.Bundle;
import android.os.Parcelable;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.domain.task.entity.CourierTask;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public class SubDetailFragmentDirections {
  public static GoToSubDetailAction fromCourierTask(CourierTask courierTask) {
    return new GoToSubDetailAction(courierTask);
  }

  public static class GoToSubDetailAction implements NavDirections {
    /**
     * Raw map keyed by argument name; only the constructor writes to it, so it always holds the
     * "courierTask" key.
     */
    private final HashMap arguments = new HashMap();

    private GoToSubDetailAction(CourierTask courierTask) {
      // A null task is rejected here, so getCourierTask and getArguments never see a null value in
      // practice.
      if (courierTask == null) {
        throw new IllegalArgumentException("Argument \"courierTask\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("courierTask", courierTask);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("courierTask")) {
        CourierTask courierTask = (CourierTask) arguments.get("courierTask");
        // The branch is chosen from CourierTask's declared class, not the instance: a Parcelable
        // type goes through putParcelable, otherwise a Serializable type through putSerializable,
        // otherwise the call throws. A null value also takes the Parcelable path, where it is
        // stored as null.
        if (Parcelable.class.isAssignableFrom(CourierTask.class) || courierTask == null) {
          __result.putParcelable("courierTask", Parcelable.class.cast(courierTask));
        } else if (Serializable.class.isAssignableFrom(CourierTask.class)) {
          __result.putSerializable("courierTask", Serializable.class.cast(courierTask));
        } else {
          throw new UnsupportedOperationException(CourierTask.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.goToSubDetail;
    }

    @SuppressWarnings("unchecked")
    public CourierTask getCourierTask() {
      return (CourierTask) arguments.get("courierTask");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      GoToSubDetailAction that = (GoToSubDetailAction) object;
      // Key presence is compared before values, so a missing key and a key mapped to null count as
      // different.
      if (arguments.containsKey("courierTask") != that.arguments.containsKey("courierTask")) {
        return false;
      }
      if (getCourierTask() != null ? !getCourierTask().equals(that.getCourierTask()) : that.getCourierTask() != null) {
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
      // Standard 31-multiplier hash: with a task hash of 5 and action id 7 the result is
      // (31*1+5)*31+7 = 1123.
      result = 31 * result + (getCourierTask() != null ? getCourierTask().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "GoToSubDetail(actionId=" + getActionId() + "){"
          + "courierTask=" + getCourierTask()
          + "}";
    }
  }
}
