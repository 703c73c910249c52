/*
 * Gives typed access to the views of the item_select_courier layout, a ConstraintLayout root with
 * a select button and two text fields. inflate creates the hierarchy and passes its root to bind.
 * bind finds the button and both texts and throws a NullPointerException naming the first missing
 * id; otherwise it returns a binding over them and the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavivik.commonandroid.button.LPButton;
import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectCourierItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LPButton selectCourierButton;

  /**
   * Same object as rootView: bind fills it by casting the root, so it never causes the missing-id
   * error.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView courierIdAndPhoneText;

  @NonNull
  public final TextView courierNameText;

  private SelectCourierItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LPButton selectCourierButton, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView courierIdAndPhoneText, @NonNull TextView courierNameText) {
    this.rootView = rootView;
    this.selectCourierButton = selectCourierButton;
    this.contentLayout = contentLayout;
    this.courierIdAndPhoneText = courierIdAndPhoneText;
    this.courierNameText = courierNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCourierItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false supplies layout params without attaching. addView then attaches
    // manually, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_select_courier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCourierItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    // A break skips the return and reaches the throw with id naming the failed lookup. For
    // example, with btnSelectCourier present but tvCourierIdAndPhone missing, the error names
    // tvCourierIdAndPhone and tvCourierName is never checked.
    missingId: {
      id = R.id.btnSelectCourier;
      LPButton selectCourierButton = ViewBindings.findChildViewById(rootView, id);
      if (selectCourierButton == null) {
        break missingId;
      }

      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tvCourierIdAndPhone;
      TextView courierIdAndPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (courierIdAndPhoneText == null) {
        break missingId;
      }

      id = R.id.tvCourierName;
      TextView courierNameText = ViewBindings.findChildViewById(rootView, id);
      if (courierNameText == null) {
        break missingId;
      }

      return new SelectCourierItemBinding((ConstraintLayout) rootView, selectCourierButton,
          contentLayout, courierIdAndPhoneText, courierNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
