/*
 * Binds the activity_update_quantity layout. It holds a save button, a mark-all checkbox with its
 * container and a disabled image, and a package search field with a barcode scan image and a
 * divider. It also holds a scroll view, a shipment RecyclerView, information texts, and an
 * included toolbar exposed as a ToolBarLayoutBinding. Either inflate method builds the
 * ConstraintLayout tree and passes its root to bind. bind resolves fifteen ids in order, binds the
 * toolbar include along the way, and constructs the instance only when all are found. The first
 * absent id ends binding with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.BulletTextView;

public final class UpdateQuantityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final CheckBox cbxMarkAll;

  @NonNull
  public final TextInputEditText edtSearchPackage;

  @NonNull
  public final ImageView imgCheckboxDisable;

  @NonNull
  public final ImageView ivScanBarcode;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final LinearLayout checkAllLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView shipmentList;

  @NonNull
  public final ToolBarLayoutBinding toolBarLayout;

  @NonNull
  public final TextView informationTitle;

  /**
   * This field and updateQuantityInformation2 are BulletTextView, while rescheduleInformation is a
   * plain TextView. Only these two expose BulletTextView methods.
   */
  @NonNull
  public final BulletTextView updateQuantityInformation;

  @NonNull
  public final BulletTextView updateQuantityInformation2;

  @NonNull
  public final TextView rescheduleInformation;

  @NonNull
  public final View dividerSearch;

  /**
   * Sixteen parameters in a fixed order. A change to the field list must be mirrored here and in
   * the call at the end of bind, where positions, not names, decide which view goes to which
   * field. Several parameters share a type, such as the two BulletTextView arguments, so swapping
   * them still compiles.
   */
  private UpdateQuantityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSave,
      @NonNull CheckBox cbxMarkAll, @NonNull TextInputEditText edtSearchPackage,
      @NonNull ImageView imgCheckboxDisable, @NonNull ImageView ivScanBarcode,
      @NonNull LinearLayout linearLayout7, @NonNull LinearLayout checkAllLayout,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView shipmentList,
      @NonNull ToolBarLayoutBinding toolBarLayout, @NonNull TextView informationTitle,
      @NonNull BulletTextView updateQuantityInformation,
      @NonNull BulletTextView updateQuantityInformation2, @NonNull TextView rescheduleInformation,
      @NonNull View dividerSearch) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.cbxMarkAll = cbxMarkAll;
    this.edtSearchPackage = edtSearchPackage;
    this.imgCheckboxDisable = imgCheckboxDisable;
    this.ivScanBarcode = ivScanBarcode;
    this.linearLayout7 = linearLayout7;
    this.checkAllLayout = checkAllLayout;
    this.scrollView = scrollView;
    this.shipmentList = shipmentList;
    this.toolBarLayout = toolBarLayout;
    this.informationTitle = informationTitle;
    this.updateQuantityInformation = updateQuantityInformation;
    this.updateQuantityInformation2 = updateQuantityInformation2;
    this.rescheduleInformation = rescheduleInformation;
    this.dividerSearch = dividerSearch;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. The one-argument inflate avoids this by never
    // attaching.
    View root = inflater.inflate(R.layout.activity_update_quantity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateQuantityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cbxMarkAll;
      CheckBox cbxMarkAll = ViewBindings.findChildViewById(rootView, id);
      if (cbxMarkAll == null) {
        break missingId;
      }

      id = R.id.edtSearchPackage;
      TextInputEditText edtSearchPackage = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchPackage == null) {
        break missingId;
      }

      id = R.id.imgCheckboxDisable;
      ImageView imgCheckboxDisable = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckboxDisable == null) {
        break missingId;
      }

      id = R.id.ivScanBarcode;
      ImageView ivScanBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivScanBarcode == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.llCheckAll;
      LinearLayout checkAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkAllLayout == null) {
        break missingId;
      }

      // The field scrollView comes from nestedScrollView2, and shipmentList comes from rvShipment.
      // Search the layout by id, not by field name.
      id = R.id.nestedScrollView2;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.rvShipment;
      RecyclerView shipmentList = ViewBindings.findChildViewById(rootView, id);
      if (shipmentList == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      // Found as a plain View and then bound by ToolBarLayoutBinding, so that class resolves the
      // toolbar's inner views.
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      // Runs before the remaining five lookups. If it throws, that exception propagates and the
      // later ids are not checked.
      ToolBarLayoutBinding binding_toolBarLayout = ToolBarLayoutBinding.bind(toolBarLayout);

      id = R.id.tvInformationTitle;
      TextView informationTitle = ViewBindings.findChildViewById(rootView, id);
      if (informationTitle == null) {
        break missingId;
      }

      id = R.id.txtUpdateQuantityInformation;
      BulletTextView updateQuantityInformation = ViewBindings.findChildViewById(rootView, id);
      if (updateQuantityInformation == null) {
        break missingId;
      }

      id = R.id.txtUpdateQuantityInformation2;
      BulletTextView updateQuantityInformation2 = ViewBindings.findChildViewById(rootView, id);
      if (updateQuantityInformation2 == null) {
        break missingId;
      }

      // Typed TextView, unlike the two BulletTextView lookups before it. A view with this id of
      // any TextView subclass passes, while a non-TextView fails with ClassCastException.
      id = R.id.txtUpdateQuantityInformationReschedule;
      TextView rescheduleInformation = ViewBindings.findChildViewById(rootView, id);
      if (rescheduleInformation == null) {
        break missingId;
      }

      id = R.id.vDividerSearch;
      // The last check, so a missing divider is reported only when every earlier view exists.
      // Typed View, so a view of any type with this id is accepted.
      View dividerSearch = ViewBindings.findChildViewById(rootView, id);
      if (dividerSearch == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. The arguments follow the
      // constructor's parameter order exactly.
      return new UpdateQuantityBinding((ConstraintLayout) rootView, btnSave, cbxMarkAll,
          edtSearchPackage, imgCheckboxDisable, ivScanBarcode, linearLayout7, checkAllLayout,
          scrollView, shipmentList, binding_toolBarLayout, informationTitle, updateQuantityInformation,
          updateQuantityInformation2, rescheduleInformation, dividerSearch);
    }
    // id still holds the last value assigned before the break, which is why it names the failing
    // view. For example, the message ends in id/vDividerSearch if only the divider is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
