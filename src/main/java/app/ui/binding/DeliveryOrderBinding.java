/*
 * Binds an already inflated view tree, rooted at a LinearLayout, to typed fields for a divider, an
 * image and two text views. Only bind is offered, so the caller inflates the layout itself. bind
 * looks up each child by id in a fixed order. It then either builds the binding or throws, naming
 * the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class DeliveryOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as the private rootView and exposes it as a public field.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final View deliveryOrderDivider;

  @NonNull
  public final ImageView deliveryOrderImage;

  @NonNull
  public final TextView deliveryOrderText;

  @NonNull
  public final TextView informationText;

  private DeliveryOrderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull View deliveryOrderDivider,
      @NonNull ImageView deliveryOrderImage, @NonNull TextView deliveryOrderText,
      @NonNull TextView informationText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.deliveryOrderDivider = deliveryOrderDivider;
    this.deliveryOrderImage = deliveryOrderImage;
    this.deliveryOrderText = deliveryOrderText;
    this.informationText = informationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryOrderBinding bind(@NonNull View rootView) {
    // The cast runs first, so a root that is not a LinearLayout fails with ClassCastException
    // before any child is looked up.
    LinearLayout containerLayout = (LinearLayout) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checks run in this order. If both the image and the text are missing, id still holds
      // R.id.ivDeliveryOrder at the break, so only that name is reported.
      id = R.id.dividerDeliveryOrder;
      View deliveryOrderDivider = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOrderDivider == null) {
        break missingId;
      }

      id = R.id.ivDeliveryOrder;
      ImageView deliveryOrderImage = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOrderImage == null) {
        break missingId;
      }

      id = R.id.tvDeliveryOrder;
      TextView deliveryOrderText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOrderText == null) {
        break missingId;
      }

      id = R.id.tvInformation;
      TextView informationText = ViewBindings.findChildViewById(rootView, id);
      if (informationText == null) {
        break missingId;
      }

      return new DeliveryOrderBinding((LinearLayout) rootView, containerLayout,
          deliveryOrderDivider, deliveryOrderImage, deliveryOrderText, informationText);
    }
    // Reached only through a break. id holds the last id assigned, and getResourceName turns it
    // into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
