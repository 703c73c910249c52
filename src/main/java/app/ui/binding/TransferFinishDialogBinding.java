/*
 * Binds the transfer finish dialog, whose root is a scrolling container holding a title, subtitle,
 * icon, close image and two button groups. The three-argument inflate loads
 * transfer_finish_dialog_fragment and calls bind. bind resolves eleven children in order, reuses
 * the root as scrollView, and throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.commonandroid.button.LPButton;
import com.quavivik.services.driver.R;

public final class TransferFinishDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * btnNegative, btnPositive and btnPositiveSingle are all bound whenever bind returns, since it
   * fails unless each of their ids is present.
   */
  @NonNull
  public final LPButton btnNegative;

  @NonNull
  public final LPButton btnPositive;

  @NonNull
  public final LPButton btnPositiveSingle;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llBtnMultiple;

  @NonNull
  public final LinearLayout llBtnSingle;

  @NonNull
  public final LinearLayout llContent;

  /**
   * The same object as the root; bind assigns the cast root here instead of looking up a child.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor takes dividerLine last although it is declared among the earlier fields, so
   * the bind call must pass it in final position.
   */
  private TransferFinishDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull LPButton btnNegative, @NonNull LPButton btnPositive,
      @NonNull LPButton btnPositiveSingle, @NonNull ImageView ivClose, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llBtnMultiple, @NonNull LinearLayout llBtnSingle,
      @NonNull LinearLayout llContent, @NonNull NestedScrollView scrollView,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull View dividerLine) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.btnPositiveSingle = btnPositiveSingle;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.llBtnMultiple = llBtnMultiple;
    this.llBtnSingle = llBtnSingle;
    this.llContent = llContent;
    this.scrollView = scrollView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.dividerLine = dividerLine;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferFinishDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false leaves the adding to the branch below; the parent still supplies layout params
    // to the inflater.
    View root = inflater.inflate(R.layout.transfer_finish_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferFinishDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each id is assigned just before its lookup. If ivCloseDialog were absent while the three
    // buttons exist, the block exits at the fourth check and the message names ivCloseDialog.
    missingId: {
      id = R.id.btnDialogNegative;
      LPButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnDialogPositive;
      LPButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.btnDialogPositiveSingle;
      LPButton btnPositiveSingle = ViewBindings.findChildViewById(rootView, id);
      if (btnPositiveSingle == null) {
        break missingId;
      }

      id = R.id.ivCloseDialog;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIconDialog;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llBtnMultiple;
      LinearLayout llBtnMultiple = ViewBindings.findChildViewById(rootView, id);
      if (llBtnMultiple == null) {
        break missingId;
      }

      id = R.id.llBtnSingle;
      LinearLayout llBtnSingle = ViewBindings.findChildViewById(rootView, id);
      if (llBtnSingle == null) {
        break missingId;
      }

      id = R.id.llContentView;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // Taken by casting the root, not by lookup, so id is unchanged here. A wrong root type
      // throws ClassCastException rather than the missing-view error.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.tvSubTitleDialog;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvTitleDialog;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the first argument repeats the cast already
      // done for scrollView.
      return new TransferFinishDialogBinding((NestedScrollView) rootView, btnNegative, btnPositive,
          btnPositiveSingle, ivClose, ivIcon, llBtnMultiple, llBtnSingle, llContent, scrollView,
          subtitleText, titleText, dividerLine);
    }
    // Names the missing view by its full resource name, read from the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
