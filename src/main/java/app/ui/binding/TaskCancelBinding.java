/*
 * Binds the fragment_task_cancel layout, rooted in a LinearLayout: a cancel button, a reason
 * container with its reason and error texts, a title, a photo title and message, and a
 * RecyclerView of photos. inflate builds the tree, and bind resolves eight ids under the root in
 * the order listed. bind builds the binding only after every id is found. If one is absent, it
 * throws a NullPointerException naming that id, and the later ids are not checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class TaskCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ConstraintLayout cancelReasonLayout;

  @NonNull
  public final RecyclerView cancelPhotoList;

  @NonNull
  public final TextView photoMessage;

  @NonNull
  public final TextView reasonCancel;

  @NonNull
  public final TextView reasonError;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView photoTitle;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private TaskCancelBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull ConstraintLayout cancelReasonLayout, @NonNull RecyclerView cancelPhotoList,
      @NonNull TextView photoMessage, @NonNull TextView reasonCancel,
      @NonNull TextView reasonError, @NonNull TextView title, @NonNull TextView photoTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cancelReasonLayout = cancelReasonLayout;
    this.cancelPhotoList = cancelPhotoList;
    this.photoMessage = photoMessage;
    this.reasonCancel = reasonCancel;
    this.reasonError = reasonError;
    this.title = title;
    this.photoTitle = photoTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. Attaching happens through addView, which
    // throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_task_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskCancelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // As with every lookup here, a view with this id but of another type throws
      // ClassCastException on assignment, not the missing-view exception.
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clCancelReason;
      ConstraintLayout cancelReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelReasonLayout == null) {
        break missingId;
      }

      id = R.id.rvCancelPhoto;
      RecyclerView cancelPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (cancelPhotoList == null) {
        break missingId;
      }

      id = R.id.tvPhotoMessage;
      TextView photoMessage = ViewBindings.findChildViewById(rootView, id);
      if (photoMessage == null) {
        break missingId;
      }

      id = R.id.tvReasonCancel;
      TextView reasonCancel = ViewBindings.findChildViewById(rootView, id);
      if (reasonCancel == null) {
        break missingId;
      }

      id = R.id.tvReasonError;
      TextView reasonError = ViewBindings.findChildViewById(rootView, id);
      if (reasonError == null) {
        break missingId;
      }

      // CommerceOrderBinding uses the same id. Each bind searches only beneath its own root, so
      // the two do not interfere.
      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The field photoTitle comes from the id tvTittlePhoto, so search the layout for that id,
      // not for the field name.
      id = R.id.tvTittlePhoto;
      TextView photoTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TaskCancelBinding((LinearLayout) rootView, cancelButton, cancelReasonLayout,
          cancelPhotoList, photoMessage, reasonCancel, reasonError, title, photoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
