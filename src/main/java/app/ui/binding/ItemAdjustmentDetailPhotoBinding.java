/*
 * Wraps the item_adjustment_detail_photo layout, whose root is the ImageView itself. Because of
 * that, bind looks up no children, and both the public field and getRoot give that one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quavivik.services.driver.R;

/** Binding of item_adjustment_detail_photo: one photo of an adjustment, which the root shows. */
public final class ItemAdjustmentDetailPhotoBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivAdjustmentDetailPhoto;

  private ItemAdjustmentDetailPhotoBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
    this.ivAdjustmentDetailPhoto = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdjustmentDetailPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply the layout params while returning
    // the inflated view rather than parent. When attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.item_adjustment_detail_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdjustmentDetailPhotoBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if rootView is not an ImageView.
    return new ItemAdjustmentDetailPhotoBinding((ImageView) rootView);
  }
}
