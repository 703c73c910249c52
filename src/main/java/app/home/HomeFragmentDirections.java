/*
 * Builds the navigation action from the home screen to the contact-pickup destination, carrying
 * one required CourierTask. The action stores the task in a map when built, reports a fixed action
 * id, and turns the task into a Bundle entry when navigation asks for arguments.
 */
package app.home;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.domain.task.entity.CourierTask;

import java.io.Serializable;
import java.util.HashMap;

public class HomeFragmentDirections {
    public static ActionHomeToContactPickup actionHomeFragmentToPickupActivity(
            @NonNull CourierTask courierTask) {
        // The only way to get an action, since the constructor is private and rejects null at
        // runtime.
        return new ActionHomeToContactPickup(courierTask);
    }

    public static class ActionHomeToContactPickup implements NavDirections {
        private final HashMap arguments = new HashMap();

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionHomeToContactPickup that = (ActionHomeToContactPickup) object;
            if (arguments.containsKey("courierTask") != that.arguments.containsKey("courierTask")) {
                return false;
            }
            // Compares tasks with CourierTask.equals, null-safe on both sides; as the action id is
            // a fixed resource, two actions are equal exactly when their tasks are equal.
            if (getCourierTask() != null ? !getCourierTask().equals(that.getCourierTask()) : that.getCourierTask() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Gives 31 * (31 * 1 + taskHash) + actionId, built from the same values equals
            // compares, so equal actions hash alike.
            result = 31 * result + (getCourierTask() != null ? getCourierTask().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @NonNull
        public @Override
        String toString() {
            return "ActionHomeFragmentToContactPickupActivity(actionId=" + getActionId() + "){"
                    + "courierTask=" + getCourierTask()
                    + "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_homeFragment_to_contactPickupActivity;
        }

        @NonNull
        @Override
        public @SuppressWarnings("unchecked")
        Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("courierTask")) {
                CourierTask courierTask = (CourierTask) arguments.get("courierTask");
                // The class check comes first: a Parcelable CourierTask, or a null task, is put as
                // a Parcelable; otherwise Serializable is tried, and a type that is neither throws
                // here, when arguments are read, not at construction.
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

        @NonNull
        public CourierTask getCourierTask() {
            return (CourierTask) arguments.get("courierTask");
        }

        @SuppressWarnings("unchecked")
        private ActionHomeToContactPickup(@NonNull CourierTask courierTask) {
            // @NonNull is only an annotation, so this check enforces it at runtime when the action
            // is built.
            if (courierTask == null) {
                throw new IllegalArgumentException("Argument \"courierTask\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("courierTask", courierTask);
        }
    }

}
