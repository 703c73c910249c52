/*
 * Wraps the item_dropoff_shuttle layout, a ConstraintLayout holding a name text and a distance
 * text. inflate creates the layout, and bind checks that tvDistance and tvName exist under the
 * root. bind returns a binding holding both, or throws a NullPointerException naming the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class DropoffShuttleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView name;

  private DropoffShuttleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView distance,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.distance = distance;
    this.name = name;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropoffShuttleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root stays detached, and attaching is left to whichever
    // container receives it. parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.item_dropoff_shuttle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropoffShuttleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // tvDistance is checked before tvName, so if both are absent the message names tvDistance.
      id = R.id.tvDistance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new DropoffShuttleBinding((ConstraintLayout) rootView, distance, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
