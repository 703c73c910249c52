/*
 * Builds navigation requests that leave the reject-reason flow: one request with no arguments that
 * opens the reason list, and two that open the confirm screen with arguments, one for a single
 * task bundle and one for a marketplace group. The two argument classes have private constructors,
 * so callers must build them through the static factories. Each constructor checks the required
 * arguments and stores every value in a private map keyed by argument name. getArguments later
 * copies that map into a Bundle under the same keys, and getActionId names the navigation action
 * to run. equals, hashCode and toString all read the same map through the typed getters.
 */
package app.task.confirm;

import android.os.Bundle;
import android.os.Parcelable;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.domain.other.entity.Reason;
import com.quavivik.services.driver.domain.task.entity.TasksBundle;
import com.quavivik.services.driver.domain.task.entity.TasksGroupMP;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/**
 * Holds only static factories and the two request classes; it keeps no state of its own, so the
 * factories can be called from anywhere without setup.
 */
public class RejectNavDirections {

    /**
     * Carries only the action id R.id.goToRejectReasonListFragment; no arguments are attached to
     * this request.
     */
    public static NavDirections toRejectReasonList() {
        return new ActionOnlyNavDirections(R.id.goToRejectReasonListFragment);
    }

    /**
     * Passes every value straight to the private constructor, so a null shipmentIdArgs,
     * bookingIdArgs, groupIdArgs or shipmentListArgs makes this call throw
     * IllegalArgumentException; reasonArgs and otherReasonArgs may be null.
     */
    public static GoToConfirmAction toConfirm(String shipmentIdArgs, String bookingIdArgs, String groupIdArgs, TasksBundle shipmentListArgs, Reason reasonArgs, String otherReasonArgs, boolean isGeneralReasonArgs) {
        return new GoToConfirmAction(shipmentIdArgs, bookingIdArgs, groupIdArgs, shipmentListArgs, reasonArgs, otherReasonArgs, isGeneralReasonArgs);
    }

    /**
     * Unlike toConfirm, only shipmentIdArgs and shipmentListMarketplaceArgs are null-checked here,
     * so bookingIdArgs, reasonArgs and otherReasonArgs may all be null.
     */
    public static GoToConfirmGroupAction toConfirmGroup(String shipmentIdArgs, String bookingIdArgs, TasksGroupMP shipmentListMarketplaceArgs, Reason reasonArgs, String otherReasonArgs, boolean isGeneralReasonArgs) {
        return new GoToConfirmGroupAction(shipmentIdArgs, bookingIdArgs, shipmentListMarketplaceArgs, reasonArgs, otherReasonArgs, isGeneralReasonArgs);
    }

    /**
     * Request for the R.id.goToConfirm action with seven arguments; it is immutable after
     * construction because argumentMap is private and only the constructor writes to it.
     */
    public static class GoToConfirmAction implements NavDirections {
        /**
         * Raw map from argument name to value, with the boolean stored boxed; the constructor puts
         * all seven keys before it returns, so every containsKey test below is true for an object
         * built through toConfirm.
         */
        private final HashMap argumentMap = new HashMap();

        /**
         * Checks the four required values in order and stops at the first null, for example
         * shipmentIdArgs "a" with bookingIdArgs null stores "a" and then throws, so no half-filled
         * object ever reaches a caller; the annotation silences the unchecked puts into the raw
         * map.
         */
        @SuppressWarnings("unchecked")
        private GoToConfirmAction(String shipmentIdArgs, String bookingIdArgs, String groupIdArgs, TasksBundle shipmentListArgs, Reason reasonArgs, String otherReasonArgs, boolean isGeneralReasonArgs) {
            if (shipmentIdArgs == null) {
                throw new IllegalArgumentException("Argument \"shipmentIdArgs\" is marked as non-null but was passed a null value.");
            } else {
                this.argumentMap.put("shipmentIdArgs", shipmentIdArgs);
                if (bookingIdArgs == null) {
                    throw new IllegalArgumentException("Argument \"bookingIdArgs\" is marked as non-null but was passed a null value.");
                } else {
                    this.argumentMap.put("bookingIdArgs", bookingIdArgs);
                    if (groupIdArgs == null) {
                        throw new IllegalArgumentException("Argument \"groupIdArgs\" is marked as non-null but was passed a null value.");
                    } else {
                        this.argumentMap.put("groupIdArgs", groupIdArgs);
                        if (shipmentListArgs == null) {
                            throw new IllegalArgumentException("Argument \"shipmentListArgs\" is marked as non-null but was passed a null value.");
                        } else {
                            this.argumentMap.put("shipmentListArgs", shipmentListArgs);
                            // These three are stored without checks; the boolean is boxed to
                            // Boolean so the getter can unbox it later.
                            this.argumentMap.put("reasonArgs", reasonArgs);
                            this.argumentMap.put("otherReasonArgs", otherReasonArgs);
                            this.argumentMap.put("isGeneralReasonArgs", isGeneralReasonArgs);
                        }
                    }
                }
            }
        }

        /**
         * Builds a new Bundle on every call, so changes to the returned Bundle do not touch this
         * object; the keys match the map keys, which is how the destination finds each value by
         * name.
         */
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.argumentMap.containsKey("shipmentIdArgs")) {
                String shipmentIdArgs = (String) this.argumentMap.get("shipmentIdArgs");
                // putString accepts the value as stored; the constructor has already rejected null
                // for this key.
                __result.putString("shipmentIdArgs", shipmentIdArgs);
            }

            if (this.argumentMap.containsKey("bookingIdArgs")) {
                String bookingIdArgs = (String) this.argumentMap.get("bookingIdArgs");
                __result.putString("bookingIdArgs", bookingIdArgs);
            }

            if (this.argumentMap.containsKey("groupIdArgs")) {
                String groupIdArgs = (String) this.argumentMap.get("groupIdArgs");
                __result.putString("groupIdArgs", groupIdArgs);
            }

            if (this.argumentMap.containsKey("shipmentListArgs")) {
                TasksBundle shipmentListArgs = (TasksBundle) this.argumentMap.get("shipmentListArgs");
                // The test is on the declared class TasksBundle, not on the runtime object, so the
                // branch taken is fixed by that class's interfaces; a null value also takes the
                // Parcelable branch, where cast(null) yields null and a null entry is stored.
                if (Parcelable.class.isAssignableFrom(TasksBundle.class) || shipmentListArgs == null) {
                    __result.putParcelable("shipmentListArgs", Parcelable.class.cast(shipmentListArgs));
                } else if (Serializable.class.isAssignableFrom(TasksBundle.class)) {
                    __result.putSerializable("shipmentListArgs", Serializable.class.cast(shipmentListArgs));
                } else {
                    // Reached only if TasksBundle implements neither interface; the failure then
                    // surfaces when navigation reads the arguments, not when the request is built.
                    throw new UnsupportedOperationException(TasksBundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            if (this.argumentMap.containsKey("reasonArgs")) {
                Reason reasonArgs = (Reason) this.argumentMap.get("reasonArgs");
                // Same selection as for shipmentListArgs; a null reasonArgs, which the constructor
                // allows, is written as a null Parcelable entry.
                if (Parcelable.class.isAssignableFrom(Reason.class) || reasonArgs == null) {
                    __result.putParcelable("reasonArgs", Parcelable.class.cast(reasonArgs));
                } else if (Serializable.class.isAssignableFrom(Reason.class)) {
                    __result.putSerializable("reasonArgs", Serializable.class.cast(reasonArgs));
                } else {
                    throw new UnsupportedOperationException(Reason.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            if (this.argumentMap.containsKey("otherReasonArgs")) {
                String otherReasonArgs = (String) this.argumentMap.get("otherReasonArgs");
                // otherReasonArgs may be null, and putString then stores a null value under this
                // key.
                __result.putString("otherReasonArgs", otherReasonArgs);
            }

            if (this.argumentMap.containsKey("isGeneralReasonArgs")) {
                // Unboxing is only reached after containsKey succeeds, and the constructor always
                // stores a Boolean here, so the cast never sees null.
                boolean isGeneralReasonArgs = (Boolean) this.argumentMap.get("isGeneralReasonArgs");
                __result.putBoolean("isGeneralReasonArgs", isGeneralReasonArgs);
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed for this class, so two GoToConfirmAction objects always agree on the action
            // id.
            return R.id.goToConfirm;
        }

        /**
         * Each getter casts the map entry back to the type the constructor stored; a missing key
         * would come back as null, except for the boolean getter.
         */
        public String getShipmentIdArgs() {
            return (String) this.argumentMap.get("shipmentIdArgs");
        }

        public String getBookingIdArgs() {
            return (String) this.argumentMap.get("bookingIdArgs");
        }

        public String getGroupIdArgs() {
            return (String) this.argumentMap.get("groupIdArgs");
        }

        public TasksBundle getShipmentListArgs() {
            return (TasksBundle) this.argumentMap.get("shipmentListArgs");
        }

        public Reason getReasonArgs() {
            // May return null, because the constructor stores reasonArgs without a null check.
            return (Reason) this.argumentMap.get("reasonArgs");
        }

        public String getOtherReasonArgs() {
            return (String) this.argumentMap.get("otherReasonArgs");
        }

        public boolean getIsGeneralReasonArgs() {
            // Unboxes the stored Boolean; it would throw NullPointerException if the key were
            // absent, which the constructor prevents.
            return (Boolean) this.argumentMap.get("isGeneralReasonArgs");
        }

        /**
         * Compares field by field in constructor order: for each key, first whether both maps
         * contain it, then the values with a null-aware equals; for example two requests that
         * differ only in otherReasonArgs, "x" versus null, return false at that step.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                GoToConfirmAction that = (GoToConfirmAction) object;
                if (this.argumentMap.containsKey("shipmentIdArgs") != that.argumentMap.containsKey("shipmentIdArgs")) {
                    return false;
                } else if (this.getShipmentIdArgs() != null ? !this.getShipmentIdArgs().equals(that.getShipmentIdArgs()) : that.getShipmentIdArgs() != null) {
                    return false;
                } else if (this.argumentMap.containsKey("bookingIdArgs") != that.argumentMap.containsKey("bookingIdArgs")) {
                    return false;
                } else if (this.getBookingIdArgs() != null ? !this.getBookingIdArgs().equals(that.getBookingIdArgs()) : that.getBookingIdArgs() != null) {
                    return false;
                } else if (this.argumentMap.containsKey("groupIdArgs") != that.argumentMap.containsKey("groupIdArgs")) {
                    return false;
                } else if (this.getGroupIdArgs() != null ? !this.getGroupIdArgs().equals(that.getGroupIdArgs()) : that.getGroupIdArgs() != null) {
                    return false;
                } else if (this.argumentMap.containsKey("shipmentListArgs") != that.argumentMap.containsKey("shipmentListArgs")) {
                    return false;
                } else if (this.getShipmentListArgs() != null ? !this.getShipmentListArgs().equals(that.getShipmentListArgs()) : that.getShipmentListArgs() != null) {
                    return false;
                } else if (this.argumentMap.containsKey("reasonArgs") != that.argumentMap.containsKey("reasonArgs")) {
                    return false;
                } else if (this.getReasonArgs() != null ? !this.getReasonArgs().equals(that.getReasonArgs()) : that.getReasonArgs() != null) {
                    return false;
                } else if (this.argumentMap.containsKey("otherReasonArgs") != that.argumentMap.containsKey("otherReasonArgs")) {
                    return false;
                } else if (this.getOtherReasonArgs() != null ? !this.getOtherReasonArgs().equals(that.getOtherReasonArgs()) : that.getOtherReasonArgs() != null) {
                    return false;
                } else if (this.argumentMap.containsKey("isGeneralReasonArgs") != that.argumentMap.containsKey("isGeneralReasonArgs")) {
                    return false;
                } else if (this.getIsGeneralReasonArgs() != that.getIsGeneralReasonArgs()) {
                    return false;
                } else {
                    // Both sides are the same class here, so the action ids always match and this
                    // step returns true once all arguments are equal.
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        /**
         * Folds the same fields that equals compares, in the same order, with the multiplier 31; a
         * null field adds 0 and the boolean adds 1 or 0, so equal requests yield equal hashes, and
         * int overflow simply wraps.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getShipmentIdArgs() != null ? this.getShipmentIdArgs().hashCode() : 0);
            result = 31 * result + (this.getBookingIdArgs() != null ? this.getBookingIdArgs().hashCode() : 0);
            result = 31 * result + (this.getGroupIdArgs() != null ? this.getGroupIdArgs().hashCode() : 0);
            result = 31 * result + (this.getShipmentListArgs() != null ? this.getShipmentListArgs().hashCode() : 0);
            result = 31 * result + (this.getReasonArgs() != null ? this.getReasonArgs().hashCode() : 0);
            result = 31 * result + (this.getOtherReasonArgs() != null ? this.getOtherReasonArgs().hashCode() : 0);
            result = 31 * result + (this.getIsGeneralReasonArgs() ? 1 : 0);
            // Adding the action id keeps this hash apart from a GoToConfirmGroupAction that
            // carries matching argument values.
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Prints every argument through its getter; a null reason or text appears as "null".
            return "GoToConfirm(actionId=" + getActionId() + "){shipmentIdArgs=" + this.getShipmentIdArgs() + ", bookingIdArgs=" + this.getBookingIdArgs() + ", groupIdArgs=" + this.getGroupIdArgs() + ", shipmentListArgs=" + this.getShipmentListArgs() + ", reasonArgs=" + this.getReasonArgs() + ", otherReasonArgs=" + this.getOtherReasonArgs() + ", isGeneralReasonArgs=" + this.getIsGeneralReasonArgs() + "}";
        }
    }
    /**
     * Request for the R.id.goToConfirmGroup action; it has no group id, carries a TasksGroupMP in
     * place of a TasksBundle, and allows a null bookingIdArgs.
     */
    public static class GoToConfirmGroupAction implements NavDirections {
        /**
         * Filled the same way as in GoToConfirmAction; all six keys are present after
         * construction, even when their values are null.
         */
        private final HashMap argumentMap = new HashMap();

        /**
         * Only shipmentIdArgs and shipmentListMarketplaceArgs are checked, in that order; a null
         * in either throws before the object is returned.
         */
        @SuppressWarnings("unchecked")
        private GoToConfirmGroupAction(String shipmentIdArgs, String bookingIdArgs, TasksGroupMP shipmentListMarketplaceArgs, Reason reasonArgs, String otherReasonArgs, boolean isGeneralReasonArgs) {
            if (shipmentIdArgs == null) {
                throw new IllegalArgumentException("Argument \"shipmentIdArgs\" is marked as non-null but was passed a null value.");
            } else {
                this.argumentMap.put("shipmentIdArgs", shipmentIdArgs);
                // Stored without a null check, so getBookingIdArgs and the Bundle entry may both
                // be null for this request.
                this.argumentMap.put("bookingIdArgs", bookingIdArgs);
                if (shipmentListMarketplaceArgs == null) {
                    throw new IllegalArgumentException("Argument \"shipmentListMarketplaceArgs\" is marked as non-null but was passed a null value.");
                } else {
                    this.argumentMap.put("shipmentListMarketplaceArgs", shipmentListMarketplaceArgs);
                    this.argumentMap.put("reasonArgs", reasonArgs);
                    this.argumentMap.put("otherReasonArgs", otherReasonArgs);
                    this.argumentMap.put("isGeneralReasonArgs", isGeneralReasonArgs);
                }
            }
        }

        @Override
        public Bundle getArguments() {
            // Builds a new Bundle per call with keys equal to the map keys; the destination reads
            // shipmentListMarketplaceArgs rather than shipmentListArgs under this action.
            Bundle __result = new Bundle();
            if (this.argumentMap.containsKey("shipmentIdArgs")) {
                String shipmentIdArgs = (String) this.argumentMap.get("shipmentIdArgs");
                __result.putString("shipmentIdArgs", shipmentIdArgs);
            }

            if (this.argumentMap.containsKey("bookingIdArgs")) {
                String bookingIdArgs = (String) this.argumentMap.get("bookingIdArgs");
                // A null bookingIdArgs is written as a null String entry instead of being left
                // out, so the key is always present in the Bundle.
                __result.putString("bookingIdArgs", bookingIdArgs);
            }

            if (this.argumentMap.containsKey("shipmentListMarketplaceArgs")) {
                TasksGroupMP shipmentListMarketplaceArgs = (TasksGroupMP) this.argumentMap.get("shipmentListMarketplaceArgs");
                // The choice depends on the declared class TasksGroupMP, not on the runtime value;
                // a null value would take this branch too, but the constructor already rejects
                // null here.
                if (Parcelable.class.isAssignableFrom(TasksGroupMP.class) || shipmentListMarketplaceArgs == null) {
                    __result.putParcelable("shipmentListMarketplaceArgs", Parcelable.class.cast(shipmentListMarketplaceArgs));
                } else if (Serializable.class.isAssignableFrom(TasksGroupMP.class)) {
                    __result.putSerializable("shipmentListMarketplaceArgs", Serializable.class.cast(shipmentListMarketplaceArgs));
                } else {
                    // Reached only if TasksGroupMP implements neither interface, and then it fails
                    // only when getArguments runs.
                    throw new UnsupportedOperationException(TasksGroupMP.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            if (this.argumentMap.containsKey("reasonArgs")) {
                Reason reasonArgs = (Reason) this.argumentMap.get("reasonArgs");
                // Same declared-class test as for the single request; a null reasonArgs is written
                // as a null Parcelable entry.
                if (Parcelable.class.isAssignableFrom(Reason.class) || reasonArgs == null) {
                    __result.putParcelable("reasonArgs", Parcelable.class.cast(reasonArgs));
                } else if (Serializable.class.isAssignableFrom(Reason.class)) {
                    __result.putSerializable("reasonArgs", Serializable.class.cast(reasonArgs));
                } else {
                    throw new UnsupportedOperationException(Reason.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            if (this.argumentMap.containsKey("otherReasonArgs")) {
                String otherReasonArgs = (String) this.argumentMap.get("otherReasonArgs");
                __result.putString("otherReasonArgs", otherReasonArgs);
            }

            if (this.argumentMap.containsKey("isGeneralReasonArgs")) {
                // Unboxing cannot see null because the constructor always stores a Boolean under
                // this key.
                boolean isGeneralReasonArgs = (Boolean) this.argumentMap.get("isGeneralReasonArgs");
                __result.putBoolean("isGeneralReasonArgs", isGeneralReasonArgs);
            }

            return __result;
        }

        @Override
        public int getActionId() {
            // Fixed for this class; it differs from the id GoToConfirmAction returns, and this is
            // what routes the request to the group confirm destination.
            return R.id.goToConfirmGroup;
        }

        public String getShipmentIdArgs() {
            return (String) this.argumentMap.get("shipmentIdArgs");
        }

        /**
         * May return null, unlike the matching getter in GoToConfirmAction, because the
         * constructor does not check this value.
         */
        public String getBookingIdArgs() {
            return (String) this.argumentMap.get("bookingIdArgs");
        }

        /**
         * Casts back to TasksGroupMP; the constructor guarantees it is non-null.
         */
        public TasksGroupMP getShipmentListMarketplaceArgs() {
            return (TasksGroupMP) this.argumentMap.get("shipmentListMarketplaceArgs");
        }

        public Reason getReasonArgs() {
            return (Reason) this.argumentMap.get("reasonArgs");
        }

        public String getOtherReasonArgs() {
            return (String) this.argumentMap.get("otherReasonArgs");
        }

        public boolean getIsGeneralReasonArgs() {
            // Unboxes the stored Boolean, which is always present after construction.
            return (Boolean) this.argumentMap.get("isGeneralReasonArgs");
        }

        /**
         * Mirrors GoToConfirmAction.equals over six keys; for example two requests whose only
         * difference is bookingIdArgs null versus "b" return false at the bookingIdArgs value
         * check.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                GoToConfirmGroupAction that = (GoToConfirmGroupAction) object;
                if (this.argumentMap.containsKey("shipmentIdArgs") != that.argumentMap.containsKey("shipmentIdArgs")) {
                    return false;
                } else if (this.getShipmentIdArgs() != null ? !this.getShipmentIdArgs().equals(that.getShipmentIdArgs()) : that.getShipmentIdArgs() != null) {
                    return false;
                } else if (this.argumentMap.containsKey("bookingIdArgs") != that.argumentMap.containsKey("bookingIdArgs")) {
                    return false;
                } else if (this.getBookingIdArgs() != null ? !this.getBookingIdArgs().equals(that.getBookingIdArgs()) : that.getBookingIdArgs() != null) {
                    return false;
                } else if (this.argumentMap.containsKey("shipmentListMarketplaceArgs") != that.argumentMap.containsKey("shipmentListMarketplaceArgs")) {
                    return false;
                } else if (this.getShipmentListMarketplaceArgs() != null ? !this.getShipmentListMarketplaceArgs().equals(that.getShipmentListMarketplaceArgs()) : that.getShipmentListMarketplaceArgs() != null) {
                    return false;
                } else if (this.argumentMap.containsKey("reasonArgs") != that.argumentMap.containsKey("reasonArgs")) {
                    return false;
                } else if (this.getReasonArgs() != null ? !this.getReasonArgs().equals(that.getReasonArgs()) : that.getReasonArgs() != null) {
                    return false;
                } else if (this.argumentMap.containsKey("otherReasonArgs") != that.argumentMap.containsKey("otherReasonArgs")) {
                    return false;
                } else if (this.getOtherReasonArgs() != null ? !this.getOtherReasonArgs().equals(that.getOtherReasonArgs()) : that.getOtherReasonArgs() != null) {
                    return false;
                } else if (this.argumentMap.containsKey("isGeneralReasonArgs") != that.argumentMap.containsKey("isGeneralReasonArgs")) {
                    return false;
                } else if (this.getIsGeneralReasonArgs() != that.getIsGeneralReasonArgs()) {
                    return false;
                } else {
                    // The class check above means both action ids are R.id.goToConfirmGroup, so
                    // this returns true once every argument matches.
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        /**
         * Hashes the six arguments in equals order with multiplier 31, using 0 for nulls and 1 or
         * 0 for the boolean, then the action id, which keeps it consistent with equals.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getShipmentIdArgs() != null ? this.getShipmentIdArgs().hashCode() : 0);
            result = 31 * result + (this.getBookingIdArgs() != null ? this.getBookingIdArgs().hashCode() : 0);
            result = 31 * result + (this.getShipmentListMarketplaceArgs() != null ? this.getShipmentListMarketplaceArgs().hashCode() : 0);
            result = 31 * result + (this.getReasonArgs() != null ? this.getReasonArgs().hashCode() : 0);
            result = 31 * result + (this.getOtherReasonArgs() != null ? this.getOtherReasonArgs().hashCode() : 0);
            result = 31 * result + (this.getIsGeneralReasonArgs() ? 1 : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Lists each argument through its getter; a null bookingIdArgs, reason or text prints
            // as "null".
            return "GoToConfirmGroup(actionId=" + getActionId() + "){shipmentIdArgs=" + this.getShipmentIdArgs() + ", bookingIdArgs=" + this.getBookingIdArgs() + ", shipmentListMarketplaceArgs=" + this.getShipmentListMarketplaceArgs() + ", reasonArgs=" + this.getReasonArgs() + ", otherReasonArgs=" + this.getOtherReasonArgs() + ", isGeneralReasonArgs=" + this.getIsGeneralReasonArgs() + "}";
        }
    }
}
