/*
 * Holds typed references to the camera screen's views: a CameraView preview, an ImageView preview,
 * one Button, one TextView and four more ImageViews. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up each required child by ID and creates the object only
 * when all eight are found. Otherwise it throws with the missing ID's resource name, and the root
 * must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

import io.fotoapparat.view.CameraView;

public final class CameraActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnCapture;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageView btnFlash;

  @NonNull
  public final ImageView btnSwitchCamera;

  @NonNull
  public final ImageView btnTrash;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageView ivPreview;

  private CameraActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull ImageView btnCapture, @NonNull Button btnClose, @NonNull ImageView btnFlash,
      @NonNull ImageView btnSwitchCamera, @NonNull ImageView btnTrash,
      @NonNull CameraView cameraView, @NonNull ImageView ivPreview) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCapture = btnCapture;
    this.btnClose = btnClose;
    this.btnFlash = btnFlash;
    this.btnSwitchCamera = btnSwitchCamera;
    this.btnTrash = btnTrash;
    this.cameraView = cameraView;
    this.ivPreview = ivPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so the root's
    // layout_ attributes are dropped and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets fitting layout params. Attach stays false so inflate
    // returns the inflated root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    // attachToParent true requires a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order, and the first null one leaves the block and skips the rest.
    // For example, if btnFlash is absent, three lookups succeed, the fourth returns null, and id
    // is left as R.id.btnFlash.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCapture;
      ImageView btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnFlash;
      ImageView btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btnSwitchCamera;
      ImageView btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.btnTrash;
      ImageView btnTrash = ViewBindings.findChildViewById(rootView, id);
      if (btnTrash == null) {
        break missingId;
      }

      id = R.id.cameraView;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new CameraActivityBinding((ConstraintLayout) rootView, btnCancel, btnCapture,
          btnClose, btnFlash, btnSwitchCamera, btnTrash, cameraView, ivPreview);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, such as one ending in
    // id/btnFlash, so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
