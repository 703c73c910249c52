/*
 * Binds a list item layout whose root frame wraps an included shipment-type item. bind reuses the
 * root as the container field, finds the include under lyTaskNearby and wraps it in
 * ShipmentTypeItemBinding, so the nested item's views are reached through taskNearby.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ItemNearbyMapsDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as the root returned by getRoot, since bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ShipmentTypeItemBinding taskNearby;

  private ItemNearbyMapsDataBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ShipmentTypeItemBinding taskNearby) {
    this.rootView = rootView;
    this.container = container;
    this.taskNearby = taskNearby;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNearbyMapsDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_nearby_maps_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNearbyMapsDataBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      // This cast runs before id is first assigned, so a non-FrameLayout root fails with
      // ClassCastException and never reaches the missing-view message.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.lyTaskNearby;
      View lyTaskNearby = ViewBindings.findChildViewById(rootView, id);
      if (lyTaskNearby == null) {
        break missingId;
      }
      ShipmentTypeItemBinding taskNearby = ShipmentTypeItemBinding.bind(lyTaskNearby);

      return new ItemNearbyMapsDataBinding((FrameLayout) rootView, container, taskNearby);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
