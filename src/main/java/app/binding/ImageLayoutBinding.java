/*
 * Binds a layout whose ConstraintLayout root holds one required image, exposing the root both as
 * getRoot and as the layout field. inflate builds the view from the layout resource and hands it
 * to bind. bind casts the root first and then looks up the image by ID, throwing if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatImageView image;

  private ImageLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.layout = layout;
    this.image = image;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.imageLayout, parent, false);
    // attachToParent true with a null parent fails at addView, since inflation itself never
    // attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageLayoutBinding bind(@NonNull View rootView) {
    // The root cast runs before the lookup, so a root of the wrong type fails with a
    // ClassCastException even when the icon exists. layout and rootView end up as the same object.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    int id;
    // If no descendant carries ViewIds.itemIcon, the break skips construction and id still holds
    // that ID for the error message.
    missingId: {
      id = ViewIds.itemIcon;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ImageLayoutBinding((ConstraintLayout) rootView, layout, image);
    }
    // Builds the message from the resource name of the ID that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
