/*
 * Wraps the activity_contact_pickup layout, whose root is a CoordinatorLayout, in typed fields so
 * callers need no id lookups. Both inflate overloads end in bind. bind casts the root and stores
 * it twice, once as the value getRoot returns and once as the public coordinatorLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.quavivik.services.driver.R;

public final class ContactPickupBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  private ContactPickupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactPickupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no params from a container and
    // the view is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_contact_pickup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactPickupBinding bind(@NonNull View rootView) {
    // Checked explicitly despite the annotation, so a null argument fails here with the name
    // "rootView" instead of at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

    return new ContactPickupBinding((CoordinatorLayout) rootView, coordinatorLayout);
  }
}
