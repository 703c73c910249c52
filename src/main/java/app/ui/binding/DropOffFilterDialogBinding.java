/*
 * Binds the drop_off_filter_dialog_fragment layout, a RelativeLayout root with an apply button,
 * three LPCheckBox fields, a filter container, a linear section and a reset text. Callers inflate
 * the layout or pass an existing root to bind. bind resolves the seven views in order and throws a
 * NullPointerException naming the first id it cannot find. The binding only holds references;
 * reading or changing checkbox state is left to the code that owns the dialog.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavivik.commonandroid.selectioncontrol.LPCheckBox;
import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DropOffFilterDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnApply;

  /**
   * The three LPCheckBox fields are cast from the found views, so the layout has to declare that
   * class for these ids, not a plain CheckBox.
   */
  @NonNull
  public final LPCheckBox cbSelectCOD;

  @NonNull
  public final LPCheckBox cbSelectDeliveryOrder;

  @NonNull
  public final LPCheckBox cbSelectPickUp;

  @NonNull
  public final ConstraintLayout clTypeFilter;

  /**
   * This field is named filterTypeLayout, but bind fills it from R.id.linearLayout8. Look it up
   * under that id in the layout.
   */
  @NonNull
  public final LinearLayout filterTypeLayout;

  @NonNull
  public final TextView tvResetFilter;

  private DropOffFilterDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnApply,
      @NonNull LPCheckBox cbSelectCOD, @NonNull LPCheckBox cbSelectDeliveryOrder,
      @NonNull LPCheckBox cbSelectPickUp, @NonNull ConstraintLayout clTypeFilter,
      @NonNull LinearLayout filterTypeLayout, @NonNull TextView tvResetFilter) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.cbSelectCOD = cbSelectCOD;
    this.cbSelectDeliveryOrder = cbSelectDeliveryOrder;
    this.cbSelectPickUp = cbSelectPickUp;
    this.clTypeFilter = clTypeFilter;
    this.filterTypeLayout = filterTypeLayout;
    this.tvResetFilter = tvResetFilter;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropOffFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand only when attachToParent is true; that
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.drop_off_filter_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropOffFilterDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break from inside this block skips the return and falls through to the error path. The id
    // variable still holds the id that failed.
    missingId: {
      id = R.id.btnApply;
      Button btnApply = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.cbSelectCOD;
      LPCheckBox cbSelectCOD = (LPCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelectCOD == null) {
        break missingId;
      }

      id = R.id.cbSelectDeliveryOrder;
      LPCheckBox cbSelectDeliveryOrder = (LPCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelectDeliveryOrder == null) {
        break missingId;
      }

      id = R.id.cbSelectPickUp;
      LPCheckBox cbSelectPickUp = (LPCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelectPickUp == null) {
        break missingId;
      }

      id = R.id.clTypeFilter;
      ConstraintLayout clTypeFilter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTypeFilter == null) {
        break missingId;
      }

      // The id linearLayout8 and the field name filterTypeLayout must stay paired; renaming the id
      // in the layout breaks this lookup.
      id = R.id.linearLayout8;
      LinearLayout filterTypeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterTypeLayout == null) {
        break missingId;
      }

      id = R.id.tvResetFilter;
      TextView tvResetFilter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResetFilter == null) {
        break missingId;
      }

      // Reaching here means all seven lookups returned non-null views. The root is also cast, so
      // the layout root must be a RelativeLayout.
      return new DropOffFilterDialogBinding((RelativeLayout) rootView, btnApply, cbSelectCOD,
          cbSelectDeliveryOrder, cbSelectPickUp, clTypeFilter, filterTypeLayout, tvResetFilter);
    }
    // Only one id is reported, the first missing one in lookup order, even if later views are also
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
