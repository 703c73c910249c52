/*
 * Holds typed references to the views of the task_finish_success_dialog_fragment layout, whose
 * root is a RelativeLayout: a Button, two ImageViews, a LinearLayout and two TextViews, plus the
 * root again as container. inflate() creates the view and calls bind(), which resolves the six
 * child views in a fixed order and throws if any is missing, so a returned binding has every field
 * set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

/**
 * A view binding for [task_finish_success_dialog_fragment.xml]
 */
public final class TaskFinishSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name differs from its id btnDetailPacket, so a missing-view error for it names the
   * id.
   */
  @NonNull
  public final Button detailButton;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView contentBody;

  @NonNull
  public final TextView contentTitle;

  private TaskFinishSuccessDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button detailButton, @NonNull ImageView closeImage,
      @NonNull ImageView contentImage, @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout container, @NonNull TextView contentBody,
      @NonNull TextView contentTitle) {
    this.rootView = rootView;
    this.detailButton = detailButton;
    this.closeImage = closeImage;
    this.contentImage = contentImage;
    this.contentLayout = contentLayout;
    this.container = container;
    this.contentBody = contentBody;
    this.contentTitle = contentTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so parent only supplies layout parameters, then adds the view when
   * attachToParent is true; parent must be non-null in that case, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static TaskFinishSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_finish_success_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskFinishSuccessDialogBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id, and a break leaves that value in place, so the exception
    // after the labelled block names the first child that was not found.
    int id;
    missingId: {
      id = R.id.btnDetailPacket;
      Button detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.ivCloseDialog;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ivContentImage;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // container is the root, cast here after four lookups succeed; a root of another type throws
      // ClassCastException at this point instead of reaching the remaining two lookups.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tvContentBody;
      TextView contentBody = ViewBindings.findChildViewById(rootView, id);
      if (contentBody == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      return new TaskFinishSuccessDialogBinding((RelativeLayout) rootView, detailButton,
          closeImage, contentImage, contentLayout, container, contentBody, contentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
