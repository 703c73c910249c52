/*
 * Builds the navigation action from the commerce contact screen to the pickup contact screen. The
 * action carries the task to the next screen in an arguments Bundle that TaskArgsParser.fromBundle
 * reads back.
 */
package contact;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.quavivik.services.driver.R;
import com.quavivik.services.driver.domain.task.entity.CourierTask;

/** Navigation directions from the commerce contact screen (contact_pickup_navigation). */
public class ContactCommerceFragmentDirections {
    public static NavDirections actionContactCommerceToContactPickUp(@Nullable CourierTask courierTask) {
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.action_contactCommerce_to_contactPickUp;
            }

            @NonNull
            @Override
            public Bundle getArguments() {
                Bundle arguments = new Bundle();
                // The key must match the one TaskArgsParser.fromBundle reads. A null task is
                // stored as null, and fromBundle then throws IllegalArgumentException.
                arguments.putParcelable("courierTask", courierTask);
                return arguments;
            }
        };
    }
}
