/*
 * Binds the image preview layout, giving typed access to a preview image and two image-view
 * buttons. The one-argument inflate delegates with no parent and no attach, and the three-argument
 * form inflates image_preview_activity and calls bind. bind checks the three ids in order before
 * building the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both buttons are ImageView instances, so only general view behaviour such as click listeners
   * applies; no Button API is available.
   */
  @NonNull
  public final ImageView btnFinishPrev;

  @NonNull
  public final ImageView btnTrashPrev;

  @NonNull
  public final ImageView ivPreview;

  private ImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnFinishPrev, @NonNull ImageView btnTrashPrev,
      @NonNull ImageView ivPreview) {
    this.rootView = rootView;
    this.btnFinishPrev = btnFinishPrev;
    this.btnTrashPrev = btnTrashPrev;
    this.ivPreview = ivPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from, and false
    // keeps the attach branch from running.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnFinishPrev;
      ImageView btnFinishPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishPrev == null) {
        break missingId;
      }

      id = R.id.btnTrashPrev;
      ImageView btnTrashPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnTrashPrev == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; a layout whose three ids exist under
      // another root type fails with ClassCastException instead.
      return new ImagePreviewBinding((ConstraintLayout) rootView, btnFinishPrev, btnTrashPrev,
          ivPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
