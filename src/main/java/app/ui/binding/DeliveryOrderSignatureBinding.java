/*
 * Wraps the views of the task_confirm_dialog_delivery_order_signature layout, whose root is a
 * NestedScrollView, so code can reach the close icon and the content text as typed fields. inflate
 * builds the hierarchy and passes its root to bind. bind looks up the two required children and
 * throws a NullPointerException naming the first missing id; otherwise it stores them with the
 * root in a new instance, which getRoot hands back for the caller to attach or show.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeliveryOrderSignatureBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Same object as rootView: bind fills it by casting the root itself, so this field can never
   * trigger the missing-id error.
   */
  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final TextView contentText;

  private DeliveryOrderSignatureBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView closeButton, @NonNull NestedScrollView contentScrollView,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentScrollView = contentScrollView;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryOrderSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout params while the call returns the
    // layout's own root. Attaching is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.task_confirm_dialog_delivery_order_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryOrderSignatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.closeDialogAddress;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      NestedScrollView contentScrollView = (NestedScrollView) rootView;

      id = R.id.tvContentDialog;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      return new DeliveryOrderSignatureBinding((NestedScrollView) rootView, closeButton,
          contentScrollView, contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
