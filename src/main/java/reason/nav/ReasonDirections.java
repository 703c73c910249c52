/*
 * Builds two navigation actions for the reject-reason flow. The first goes to the confirm screen
 * and carries shipment, booking and group ids plus an optional task bundle, reason, free-text
 * reason and a general-reason flag. The second carries only the reason and the free text. The
 * static factories construct direction objects that hold their values in a map; when navigation
 * calls getArguments, each present entry is copied into a Bundle under the same key. Reason and
 * TasksBundle values are written as Parcelable or Serializable, chosen by a run-time type check.
 */
package reason.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.domain.other.entity.Reason;
import com.quavivik.services.driver.domain.task.entity.TasksBundle;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public class ReasonDirections {
  /**
   * The three id strings must not be null, because the constructor throws IllegalArgumentException
   * for them. The other four values may be null.
   */
  @NonNull
  public static ToConfirmDirection toConfirm(@NonNull String shipmentIdArgs,
      @NonNull String bookingIdArgs, @NonNull String groupIdArgs,
      @Nullable TasksBundle shipmentListArgs, @Nullable Reason reasonArgs,
      @Nullable String otherReasonArgs, boolean isGeneralReasonArgs) {
    return new ToConfirmDirection(shipmentIdArgs, bookingIdArgs, groupIdArgs, shipmentListArgs, reasonArgs, otherReasonArgs, isGeneralReasonArgs);
  }

  @NonNull
  public static ToDexDirection toDex(@Nullable Reason reasonArgs,
      @Nullable String otherReasonArgs) {
    return new ToDexDirection(reasonArgs, otherReasonArgs);
  }

  public static class ToConfirmDirection implements NavDirections {
    /**
     * Map keys mirror the Bundle keys exactly. The constructor puts all seven keys, even when a
     * value is null, so containsKey is true for every key in any instance built here.
     */
    private final HashMap arguments = new HashMap();

    private ToConfirmDirection(@NonNull String shipmentIdArgs, @NonNull String bookingIdArgs,
        @NonNull String groupIdArgs, @Nullable TasksBundle shipmentListArgs,
        @Nullable Reason reasonArgs, @Nullable String otherReasonArgs,
        boolean isGeneralReasonArgs) {
      // The annotations alone do not stop a null at run time, so each required id is checked
      // explicitly. The first null one raises IllegalArgumentException naming that argument.
      if (shipmentIdArgs == null) {
        throw new IllegalArgumentException("Argument \"shipmentIdArgs\" is marked as non-null but was passed a null value.");
      }
      if (bookingIdArgs == null) {
        throw new IllegalArgumentException("Argument \"bookingIdArgs\" is marked as non-null but was passed a null value.");
      }
      if (groupIdArgs == null) {
        throw new IllegalArgumentException("Argument \"groupIdArgs\" is marked as non-null but was passed a null value.");
      }
      arguments.put("shipmentIdArgs", shipmentIdArgs);
      arguments.put("bookingIdArgs", bookingIdArgs);
      arguments.put("groupIdArgs", groupIdArgs);
      arguments.put("shipmentListArgs", shipmentListArgs);
      arguments.put("reasonArgs", reasonArgs);
      arguments.put("otherReasonArgs", otherReasonArgs);
      // The boolean is autoboxed to Boolean here and unboxed again in getArguments and
      // isGeneralReasonArgs.
      arguments.put("isGeneralReasonArgs", isGeneralReasonArgs);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each guard is true for every key the constructor wrote. Null string values go into the
      // Bundle as null.
      if (arguments.containsKey("shipmentIdArgs")) {
        String shipmentIdArgs = (String) arguments.get("shipmentIdArgs");
        __result.putString("shipmentIdArgs", shipmentIdArgs);
      }
      if (arguments.containsKey("bookingIdArgs")) {
        String bookingIdArgs = (String) arguments.get("bookingIdArgs");
        __result.putString("bookingIdArgs", bookingIdArgs);
      }
      if (arguments.containsKey("groupIdArgs")) {
        String groupIdArgs = (String) arguments.get("groupIdArgs");
        __result.putString("groupIdArgs", groupIdArgs);
      }
      if (arguments.containsKey("shipmentListArgs")) {
        TasksBundle shipmentListArgs = (TasksBundle) arguments.get("shipmentListArgs");
        // If TasksBundle is Parcelable, any value goes through putParcelable. A null value also
        // takes that branch, since Parcelable.class.cast(null) returns null. So the Serializable
        // branch is reached only with a non-null value of a type that is Serializable but not
        // Parcelable.
        if (Parcelable.class.isAssignableFrom(TasksBundle.class) || shipmentListArgs == null) {
          __result.putParcelable("shipmentListArgs", Parcelable.class.cast(shipmentListArgs));
        } else if (Serializable.class.isAssignableFrom(TasksBundle.class)) {
          __result.putSerializable("shipmentListArgs", Serializable.class.cast(shipmentListArgs));
        } else {
          // Reached only for a non-null value whose type is neither Parcelable nor Serializable.
          // The error surfaces when arguments are read, not at construction.
          throw new UnsupportedOperationException(TasksBundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("reasonArgs")) {
        Reason reasonArgs = (Reason) arguments.get("reasonArgs");
        // Same selection as for the task bundle: a Parcelable type or a null value uses
        // putParcelable, then Serializable is tried, and otherwise an exception is thrown.
        if (Parcelable.class.isAssignableFrom(Reason.class) || reasonArgs == null) {
          __result.putParcelable("reasonArgs", Parcelable.class.cast(reasonArgs));
        } else if (Serializable.class.isAssignableFrom(Reason.class)) {
          __result.putSerializable("reasonArgs", Serializable.class.cast(reasonArgs));
        } else {
          throw new UnsupportedOperationException(Reason.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("otherReasonArgs")) {
        String otherReasonArgs = (String) arguments.get("otherReasonArgs");
        __result.putString("otherReasonArgs", otherReasonArgs);
      }
      if (arguments.containsKey("isGeneralReasonArgs")) {
        // This unboxing cannot fail, because the constructor always stores a Boolean under this
        // key.
        boolean isGeneralReasonArgs = (boolean) arguments.get("isGeneralReasonArgs");
        __result.putBoolean("isGeneralReasonArgs", isGeneralReasonArgs);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action. It also takes part in equals and hashCode.
      return R.id.goToConfirm;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getShipmentIdArgs() {
      // The cast cannot fail, because only the constructor writes the map and it stores a String
      // here.
      return (String) arguments.get("shipmentIdArgs");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getBookingIdArgs() {
      return (String) arguments.get("bookingIdArgs");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getGroupIdArgs() {
      return (String) arguments.get("groupIdArgs");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public TasksBundle getShipmentListArgs() {
      return (TasksBundle) arguments.get("shipmentListArgs");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Reason getReasonArgs() {
      return (Reason) arguments.get("reasonArgs");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getOtherReasonArgs() {
      return (String) arguments.get("otherReasonArgs");
    }

    @SuppressWarnings("unchecked")
    public boolean isGeneralReasonArgs() {
      // Unboxes the stored Boolean, which the constructor always provides.
      return (boolean) arguments.get("isGeneralReasonArgs");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToConfirmDirection that = (ToConfirmDirection) object;
      // Key presence is compared before values, so an absent key and a key mapped to null are told
      // apart. With this constructor, both sides hold every key.
      if (arguments.containsKey("shipmentIdArgs") != that.arguments.containsKey("shipmentIdArgs")) {
        return false;
      }
      // Null-safe comparison, equal when both are null or when equals holds. For example, "A1"
      // matches "A1", but null does not match "A1".
      if (getShipmentIdArgs() != null ? !getShipmentIdArgs().equals(that.getShipmentIdArgs()) : that.getShipmentIdArgs() != null) {
        return false;
      }
      if (arguments.containsKey("bookingIdArgs") != that.arguments.containsKey("bookingIdArgs")) {
        return false;
      }
      if (getBookingIdArgs() != null ? !getBookingIdArgs().equals(that.getBookingIdArgs()) : that.getBookingIdArgs() != null) {
        return false;
      }
      if (arguments.containsKey("groupIdArgs") != that.arguments.containsKey("groupIdArgs")) {
        return false;
      }
      if (getGroupIdArgs() != null ? !getGroupIdArgs().equals(that.getGroupIdArgs()) : that.getGroupIdArgs() != null) {
        return false;
      }
      if (arguments.containsKey("shipmentListArgs") != that.arguments.containsKey("shipmentListArgs")) {
        return false;
      }
      // TasksBundle and Reason are compared with their own equals, so equality here follows how
      // those classes define it.
      if (getShipmentListArgs() != null ? !getShipmentListArgs().equals(that.getShipmentListArgs()) : that.getShipmentListArgs() != null) {
        return false;
      }
      if (arguments.containsKey("reasonArgs") != that.arguments.containsKey("reasonArgs")) {
        return false;
      }
      if (getReasonArgs() != null ? !getReasonArgs().equals(that.getReasonArgs()) : that.getReasonArgs() != null) {
        return false;
      }
      if (arguments.containsKey("otherReasonArgs") != that.arguments.containsKey("otherReasonArgs")) {
        return false;
      }
      if (getOtherReasonArgs() != null ? !getOtherReasonArgs().equals(that.getOtherReasonArgs()) : that.getOtherReasonArgs() != null) {
        return false;
      }
      if (arguments.containsKey("isGeneralReasonArgs") != that.arguments.containsKey("isGeneralReasonArgs")) {
        return false;
      }
      if (isGeneralReasonArgs() != that.isGeneralReasonArgs()) {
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
      // Uses the 31-multiplier hash over the arguments in the same order as equals. Null maps to
      // 0, the flag to 1 or 0, and the action id comes last, so equal directions hash alike.
      result = 31 * result + (getShipmentIdArgs() != null ? getShipmentIdArgs().hashCode() : 0);
      result = 31 * result + (getBookingIdArgs() != null ? getBookingIdArgs().hashCode() : 0);
      result = 31 * result + (getGroupIdArgs() != null ? getGroupIdArgs().hashCode() : 0);
      result = 31 * result + (getShipmentListArgs() != null ? getShipmentListArgs().hashCode() : 0);
      result = 31 * result + (getReasonArgs() != null ? getReasonArgs().hashCode() : 0);
      result = 31 * result + (getOtherReasonArgs() != null ? getOtherReasonArgs().hashCode() : 0);
      result = 31 * result + (isGeneralReasonArgs() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the action id and each argument by name; null values print as "null".
      return "GoToConfirm(actionId=" + getActionId() + "){"
          + "shipmentIdArgs=" + getShipmentIdArgs()
          + ", bookingIdArgs=" + getBookingIdArgs()
          + ", groupIdArgs=" + getGroupIdArgs()
          + ", shipmentListArgs=" + getShipmentListArgs()
          + ", reasonArgs=" + getReasonArgs()
          + ", otherReasonArgs=" + getOtherReasonArgs()
          + ", isGeneralReasonArgs=" + isGeneralReasonArgs()
          + "}";
    }
  }

  /**
   * Carries only the optional reason and free-text reason. Neither is checked for null, so both
   * keys are always present, possibly mapped to null.
   */
  public static class ToDexDirection implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToDexDirection(@Nullable Reason reasonArgs, @Nullable String otherReasonArgs) {
      arguments.put("reasonArgs", reasonArgs);
      arguments.put("otherReasonArgs", otherReasonArgs);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("reasonArgs")) {
        Reason reasonArgs = (Reason) arguments.get("reasonArgs");
        // Same Parcelable-first selection, with the null case, as in ToConfirmDirection.
        if (Parcelable.class.isAssignableFrom(Reason.class) || reasonArgs == null) {
          __result.putParcelable("reasonArgs", Parcelable.class.cast(reasonArgs));
        } else if (Serializable.class.isAssignableFrom(Reason.class)) {
          __result.putSerializable("reasonArgs", Serializable.class.cast(reasonArgs));
        } else {
          throw new UnsupportedOperationException(Reason.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("otherReasonArgs")) {
        String otherReasonArgs = (String) arguments.get("otherReasonArgs");
        __result.putString("otherReasonArgs", otherReasonArgs);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.goToDex;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Reason getReasonArgs() {
      return (Reason) arguments.get("reasonArgs");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getOtherReasonArgs() {
      return (String) arguments.get("otherReasonArgs");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToDexDirection that = (ToDexDirection) object;
      if (arguments.containsKey("reasonArgs") != that.arguments.containsKey("reasonArgs")) {
        return false;
      }
      if (getReasonArgs() != null ? !getReasonArgs().equals(that.getReasonArgs()) : that.getReasonArgs() != null) {
        return false;
      }
      if (arguments.containsKey("otherReasonArgs") != that.arguments.containsKey("otherReasonArgs")) {
        return false;
      }
      if (getOtherReasonArgs() != null ? !getOtherReasonArgs().equals(that.getOtherReasonArgs()) : that.getOtherReasonArgs() != null) {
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
      // Built the same way, with null fields contributing 0. For example, with both fields null: 1
      // becomes 31, then 961, then 29791 plus the action id.
      result = 31 * result + (getReasonArgs() != null ? getReasonArgs().hashCode() : 0);
      result = 31 * result + (getOtherReasonArgs() != null ? getOtherReasonArgs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the action id followed by both optional arguments.
      return "GoToDex(actionId=" + getActionId() + "){"
          + "reasonArgs=" + getReasonArgs()
          + ", otherReasonArgs=" + getOtherReasonArgs()
          + "}";
    }
  }
}
