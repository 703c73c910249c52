/*
 * Wraps one inflated dropoff parcel row as typed fields: a ConstraintLayout root holding a
 * checkbox, two images, a card, a nested RecyclerView, a stepper row, six text views and a
 * divider. inflate builds the row from its layout and then calls bind. bind looks up each child by
 * id and constructs the object only once every one is found. Callers then read the fields directly
 * instead of searching the tree each time.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.commonandroid.selectioncontrol.LPCheckBox;
import com.quavivik.services.driver.R;

public final class ItemListDropoffParcelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LPCheckBox cbSelect;

  /**
   * Same object as rootView; bind casts the root instead of looking this up.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivShowListDropOff;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final CardView llInfoCodReject;

  /**
   * A RecyclerView nested inside the row; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvListItemDropOff;

  @NonNull
  public final LinearLayout stepper;

  @NonNull
  public final TextView tvCodReject;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvTitleCodReject;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final View vDividerDropOff;

  private ItemListDropoffParcelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LPCheckBox cbSelect, @NonNull ConstraintLayout clContainer,
      @NonNull ImageView ivShowListDropOff, @NonNull ImageView ivType,
      @NonNull CardView llInfoCodReject, @NonNull RecyclerView rvListItemDropOff,
      @NonNull LinearLayout stepper, @NonNull TextView tvCodReject, @NonNull TextView tvId,
      @NonNull TextView tvName, @NonNull TextView tvQuantity, @NonNull TextView tvTitleCodReject,
      @NonNull TextView tvType, @NonNull View vDividerDropOff) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.clContainer = clContainer;
    this.ivShowListDropOff = ivShowListDropOff;
    this.ivType = ivType;
    this.llInfoCodReject = llInfoCodReject;
    this.rvListItemDropOff = rvListItemDropOff;
    this.stepper = stepper;
    this.tvCodReject = tvCodReject;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvQuantity = tvQuantity;
    this.tvTitleCodReject = tvTitleCodReject;
    this.tvType = tvType;
    this.vDividerDropOff = vDividerDropOff;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListDropoffParcelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so the inflater uses parent only for layout params and returns
    // the inflated root itself rather than parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_list_dropoff_parcel, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the row is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemListDropoffParcelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.cbSelect;
      LPCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so the container is the root cast; a
      // non-ConstraintLayout root throws ClassCastException here, but only after cbSelect was
      // found.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.ivShowListDropOff;
      ImageView ivShowListDropOff = ViewBindings.findChildViewById(rootView, id);
      if (ivShowListDropOff == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.llInfoCodReject;
      CardView llInfoCodReject = ViewBindings.findChildViewById(rootView, id);
      if (llInfoCodReject == null) {
        break missingId;
      }

      id = R.id.rvListItemDropOff;
      RecyclerView rvListItemDropOff = ViewBindings.findChildViewById(rootView, id);
      if (rvListItemDropOff == null) {
        break missingId;
      }

      id = R.id.stepper;
      LinearLayout stepper = ViewBindings.findChildViewById(rootView, id);
      if (stepper == null) {
        break missingId;
      }

      id = R.id.tvCodReject;
      TextView tvCodReject = ViewBindings.findChildViewById(rootView, id);
      if (tvCodReject == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvTitleCodReject;
      TextView tvTitleCodReject = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCodReject == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.vDividerDropOff;
      View vDividerDropOff = ViewBindings.findChildViewById(rootView, id);
      if (vDividerDropOff == null) {
        break missingId;
      }

      // Every lookup succeeded; rootView is cast again for the private root field, so rootView and
      // clContainer end up as the same object.
      return new ItemListDropoffParcelBinding((ConstraintLayout) rootView, cbSelect, clContainer,
          ivShowListDropOff, ivType, llInfoCodReject, rvListItemDropOff, stepper, tvCodReject, tvId,
          tvName, tvQuantity, tvTitleCodReject, tvType, vDividerDropOff);
    }
    // Reached only through a break, with id left at the failed lookup; for example, a layout
    // lacking tvQuantity yields a message ending with the full resource name of R.id.tvQuantity,
    // and the later ids tvTitleCodReject, tvType and vDividerDropOff are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
