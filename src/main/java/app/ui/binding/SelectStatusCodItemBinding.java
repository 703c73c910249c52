/*
 * Binds one COD status option row inflated from R.layout.item_select_status_cod. The LinearLayout
 * root holds two ConstraintLayouts, a RadioButton, two TextViews and a bottom line view. inflate
 * builds the row under the given parent and passes it to bind. bind looks up the six children by
 * id in order and throws on the first missing one. A returned binding therefore holds all six
 * non-null references, ready for an adapter or caller to fill.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

@SuppressWarnings("unused")
public final class SelectStatusCodItemBinding implements ViewBinding {
  /**
   * This is the row's root as given to bind. getRoot returns it, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both this field and llStatusCod are ConstraintLayouts under different ids. The ll prefix on
   * the other one does not reflect its type.
   */
  @NonNull
  public final ConstraintLayout clStatusCod;

  @NonNull
  public final ConstraintLayout llStatusCod;

  @NonNull
  public final RadioButton rbSelectCodStatus;

  @NonNull
  public final TextView tvContentReason;

  @NonNull
  public final TextView tvCustomNoticeCod;

  /**
   * This is kept as a plain View because bind applies no narrower type to it, so only View methods
   * are available without a cast.
   */
  @NonNull
  public final View vBottomLine;

  private SelectStatusCodItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clStatusCod, @NonNull ConstraintLayout llStatusCod,
      @NonNull RadioButton rbSelectCodStatus, @NonNull TextView tvContentReason,
      @NonNull TextView tvCustomNoticeCod, @NonNull View vBottomLine) {
    this.rootView = rootView;
    this.clStatusCod = clStatusCod;
    this.llStatusCod = llStatusCod;
    this.rbSelectCodStatus = rbSelectCodStatus;
    this.tvContentReason = tvContentReason;
    this.tvCustomNoticeCod = tvCustomNoticeCod;
    this.vBottomLine = vBottomLine;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectStatusCodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the row layout params suited to that parent. When
    // rows are created for a list adapter, attachToParent should stay false, since adapters attach
    // rows themselves.
    View root = inflater.inflate(R.layout.item_select_status_cod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectStatusCodItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Each null lookup breaks to the throw after this block, with id naming that view. For
    // example, if tvContentReason and vBottomLine are both absent, only tvContentReason appears in
    // the message.
    missingId: {
      id = R.id.clStatusCod;
      ConstraintLayout clStatusCod = ViewBindings.findChildViewById(rootView, id);
      if (clStatusCod == null) {
        break missingId;
      }

      id = R.id.llStatusCod;
      ConstraintLayout llStatusCod = ViewBindings.findChildViewById(rootView, id);
      if (llStatusCod == null) {
        break missingId;
      }

      id = R.id.rbSelectCodStatus;
      // The assignment to RadioButton throws ClassCastException if the view with this id is
      // another type, before the null check runs.
      RadioButton rbSelectCodStatus = ViewBindings.findChildViewById(rootView, id);
      if (rbSelectCodStatus == null) {
        break missingId;
      }

      id = R.id.tvContentReason;
      TextView tvContentReason = ViewBindings.findChildViewById(rootView, id);
      if (tvContentReason == null) {
        break missingId;
      }

      id = R.id.tvCustomNoticeCod;
      TextView tvCustomNoticeCod = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomNoticeCod == null) {
        break missingId;
      }

      id = R.id.vBottomLine;
      // This is the last check. Reaching the constructor means all six children were found.
      View vBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout. The two
      // ConstraintLayout and two TextView arguments share types, so their order must match the
      // constructor exactly.
      return new SelectStatusCodItemBinding((LinearLayout) rootView, clStatusCod, llStatusCod,
          rbSelectCodStatus, tvContentReason, tvCustomNoticeCod, vBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
