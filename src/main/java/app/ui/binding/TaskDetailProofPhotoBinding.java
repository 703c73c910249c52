/*
 * Binds the task_detail_dialog_proof_photo layout, whose root is a NestedScrollView, to typed
 * fields. These cover a next button, a reason ConstraintLayout, an adjustment message
 * LinearLayout, a proof photo RecyclerView, three text views and a line view. inflate creates the
 * tree and calls bind. bind finds eight children by id in a fixed order and reuses the root itself
 * as the scrollView field. It then either constructs the binding or throws with the first id not
 * found.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class TaskDetailProofPhotoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ConstraintLayout reasonLayout;

  @NonNull
  public final LinearLayout adjustmentMessageLayout;

  /**
   * Holds the same object as the private rootView, exposed as a public field.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView proofPhotoList;

  @NonNull
  public final TextView incomeInformation;

  @NonNull
  public final TextView photoMessage;

  @NonNull
  public final TextView reasonHint;

  @NonNull
  public final View line;

  private TaskDetailProofPhotoBinding(@NonNull NestedScrollView rootView,
      @NonNull Button nextButton, @NonNull ConstraintLayout reasonLayout,
      @NonNull LinearLayout adjustmentMessageLayout, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView proofPhotoList, @NonNull TextView incomeInformation,
      @NonNull TextView photoMessage, @NonNull TextView reasonHint, @NonNull View line) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.reasonLayout = reasonLayout;
    this.adjustmentMessageLayout = adjustmentMessageLayout;
    this.scrollView = scrollView;
    this.proofPhotoList = proofPhotoList;
    this.incomeInformation = incomeInformation;
    this.photoMessage = photoMessage;
    this.reasonHint = reasonHint;
    this.line = line;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskDetailProofPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root and not the parent. A
    // given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.task_detail_dialog_proof_photo, parent, false);
    // parent must be non-null when this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskDetailProofPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order. With btnNext and vLine both missing, the break happens at
      // R.id.btnNext and that is the id reported.
      id = R.id.btnNext;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.clReason;
      ConstraintLayout reasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonLayout == null) {
        break missingId;
      }

      id = R.id.llAdjustmentMessage;
      LinearLayout adjustmentMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (adjustmentMessageLayout == null) {
        break missingId;
      }

      // The root is not looked up but cast from rootView, between two child lookups. A root that
      // is not a NestedScrollView therefore throws ClassCastException here, after the first three
      // checks pass and before the rest run.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.rvProofPhoto;
      RecyclerView proofPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (proofPhotoList == null) {
        break missingId;
      }

      id = R.id.tvIncomeInformation1;
      TextView incomeInformation = ViewBindings.findChildViewById(rootView, id);
      if (incomeInformation == null) {
        break missingId;
      }

      id = R.id.tvPhotoMessage;
      TextView photoMessage = ViewBindings.findChildViewById(rootView, id);
      if (photoMessage == null) {
        break missingId;
      }

      id = R.id.tvReasonHint;
      TextView reasonHint = ViewBindings.findChildViewById(rootView, id);
      if (reasonHint == null) {
        break missingId;
      }

      id = R.id.vLine;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // rootView is cast again for the private field, so getRoot and scrollView return the same
      // object.
      return new TaskDetailProofPhotoBinding((NestedScrollView) rootView, nextButton, reasonLayout,
          adjustmentMessageLayout, scrollView, proofPhotoList, incomeInformation, photoMessage,
          reasonHint, line);
    }
    // id still holds the last id assigned before the break, which getResourceName expands into a
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
