/*
 * Wraps the upload_image_dialog_fragment layout, a RelativeLayout root with a divider, a close
 * icon, camera and gallery rows and three titles, in a binding with one field per view. inflate
 * creates the tree and bind resolves each child id in order. bind returns a binding only when
 * every id is present and otherwise throws with the name of the first absent id. rootLayout and
 * getRoot both refer to the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class UploadImageDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final LinearLayout llCamera;

  @NonNull
  public final LinearLayout llGallery;

  /**
   * This is the same object as rootView, taken by casting the root in bind instead of looking up
   * an id.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvTitleGallery;

  @NonNull
  public final TextView tvTitleTakePhoto;

  @NonNull
  public final TextView tvTitleUploadPhoto;

  private UploadImageDialogBinding(@NonNull RelativeLayout rootView, @NonNull View dividerView,
      @NonNull ImageView ivCloseDialog, @NonNull LinearLayout llCamera,
      @NonNull LinearLayout llGallery, @NonNull RelativeLayout rootLayout,
      @NonNull TextView tvTitleGallery, @NonNull TextView tvTitleTakePhoto,
      @NonNull TextView tvTitleUploadPhoto) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.ivCloseDialog = ivCloseDialog;
    this.llCamera = llCamera;
    this.llGallery = llGallery;
    this.rootLayout = rootLayout;
    this.tvTitleGallery = tvTitleGallery;
    this.tvTitleTakePhoto = tvTitleTakePhoto;
    this.tvTitleUploadPhoto = tvTitleUploadPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView does that only when asked. A null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.upload_image_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadImageDialogBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The lookup uses the id divider, so a missing divider is reported under that name rather
      // than dividerView.
      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.ivCloseDialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.llCamera;
      LinearLayout llCamera = ViewBindings.findChildViewById(rootView, id);
      if (llCamera == null) {
        break missingId;
      }

      id = R.id.llGallery;
      LinearLayout llGallery = ViewBindings.findChildViewById(rootView, id);
      if (llGallery == null) {
        break missingId;
      }

      // rootLayout is not looked up, so it cannot trigger a break. If the root is not a
      // RelativeLayout, the cast throws a ClassCastException before the title lookups.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvTitleGallery;
      TextView tvTitleGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGallery == null) {
        break missingId;
      }

      id = R.id.tvTitleTakePhoto;
      TextView tvTitleTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTakePhoto == null) {
        break missingId;
      }

      id = R.id.tvTitleUploadPhoto;
      TextView tvTitleUploadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUploadPhoto == null) {
        break missingId;
      }

      // The second cast of rootView yields the same object already held in rootLayout.
      return new UploadImageDialogBinding((RelativeLayout) rootView, dividerView, ivCloseDialog,
          llCamera, llGallery, rootLayout, tvTitleGallery, tvTitleTakePhoto, tvTitleUploadPhoto);
    }
    // id still holds the id of the lookup that returned null. For example, if llGallery is absent,
    // the divider, close icon and camera row were found, and the message names llGallery.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
