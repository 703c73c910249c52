/*
 * Binds the item_adjustment_detail row layout, a LinearLayout root holding thirteen required
 * views: a container, image views, sections for info, note and photo proof, a photo RecyclerView
 * and several text fields. inflate creates the row without attaching it unless asked, then hands
 * it to bind. bind checks the views one at a time in a fixed order and stops at the first missing
 * one. No half-built binding is returned: either every field is non-null or a NullPointerException
 * names the missing id. The constructor is private, so bind is the only way to get an instance.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdjustmentDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAdjustmentContainer;

  @NonNull
  public final ImageView ivAdjustmentDetail;

  /**
   * Declared as AppCompatImageView, unlike ivAdjustmentDetail, so the layout must hold that exact
   * type or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final AppCompatImageView ivAdjustmentIcon;

  @NonNull
  public final LinearLayout llAdjustmentDetail;

  @NonNull
  public final LinearLayout llAdjustmentInfo;

  @NonNull
  public final LinearLayout llNote;

  @NonNull
  public final LinearLayout llPhotoProof;

  /**
   * This RecyclerView only gets bound here. Its adapter and layout manager must be set by the code
   * that uses the binding.
   */
  @NonNull
  public final RecyclerView rvAdjustmentDetailPhoto;

  @NonNull
  public final TextView tvAdjustmentDate;

  @NonNull
  public final TextView tvAdjustmentDetailPhoto;

  @NonNull
  public final TextView tvAdjustmentNote;

  @NonNull
  public final TextView tvAdjustmentType;

  /**
   * The field name differs from its id: bind fills it from R.id.tvTotalAmmount. Renaming either
   * side needs the other kept in step.
   */
  @NonNull
  public final TextView tvTotalAmount;

  private AdjustmentDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAdjustmentContainer, @NonNull ImageView ivAdjustmentDetail,
      @NonNull AppCompatImageView ivAdjustmentIcon, @NonNull LinearLayout llAdjustmentDetail,
      @NonNull LinearLayout llAdjustmentInfo, @NonNull LinearLayout llNote,
      @NonNull LinearLayout llPhotoProof, @NonNull RecyclerView rvAdjustmentDetailPhoto,
      @NonNull TextView tvAdjustmentDate, @NonNull TextView tvAdjustmentDetailPhoto,
      @NonNull TextView tvAdjustmentNote, @NonNull TextView tvAdjustmentType,
      @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.clAdjustmentContainer = clAdjustmentContainer;
    this.ivAdjustmentDetail = ivAdjustmentDetail;
    this.ivAdjustmentIcon = ivAdjustmentIcon;
    this.llAdjustmentDetail = llAdjustmentDetail;
    this.llAdjustmentInfo = llAdjustmentInfo;
    this.llNote = llNote;
    this.llPhotoProof = llPhotoProof;
    this.rvAdjustmentDetailPhoto = rvAdjustmentDetailPhoto;
    this.tvAdjustmentDate = tvAdjustmentDate;
    this.tvAdjustmentDetailPhoto = tvAdjustmentDetailPhoto;
    this.tvAdjustmentNote = tvAdjustmentNote;
    this.tvAdjustmentType = tvAdjustmentType;
    this.tvTotalAmount = tvTotalAmount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdjustmentDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params; attaching happens through
    // addView. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_adjustment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdjustmentDetailItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run top to bottom, so the error reports the first missing id in this order. For
    // example, if both llNote and tvTotalAmmount are absent, only llNote is named.
    missingId: {
      id = R.id.clAdjustmentContainer;
      ConstraintLayout clAdjustmentContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clAdjustmentContainer == null) {
        break missingId;
      }

      id = R.id.ivAdjustmentDetail;
      ImageView ivAdjustmentDetail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAdjustmentDetail == null) {
        break missingId;
      }

      id = R.id.ivAdjustmentIcon;
      // Each cast assumes the view under that id has the declared type. A different widget type
      // there throws ClassCastException, not the NullPointerException below.
      AppCompatImageView ivAdjustmentIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAdjustmentIcon == null) {
        break missingId;
      }

      id = R.id.llAdjustmentDetail;
      LinearLayout llAdjustmentDetail = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAdjustmentDetail == null) {
        break missingId;
      }

      id = R.id.llAdjustmentInfo;
      LinearLayout llAdjustmentInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAdjustmentInfo == null) {
        break missingId;
      }

      id = R.id.llNote;
      LinearLayout llNote = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNote == null) {
        break missingId;
      }

      id = R.id.llPhotoProof;
      LinearLayout llPhotoProof = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPhotoProof == null) {
        break missingId;
      }

      id = R.id.rvAdjustmentDetailPhoto;
      RecyclerView rvAdjustmentDetailPhoto = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAdjustmentDetailPhoto == null) {
        break missingId;
      }

      id = R.id.tvAdjustmentDate;
      TextView tvAdjustmentDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustmentDate == null) {
        break missingId;
      }

      id = R.id.tvAdjustmentDetailPhoto;
      TextView tvAdjustmentDetailPhoto = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustmentDetailPhoto == null) {
        break missingId;
      }

      id = R.id.tvAdjustmentNote;
      TextView tvAdjustmentNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustmentNote == null) {
        break missingId;
      }

      id = R.id.tvAdjustmentType;
      TextView tvAdjustmentType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustmentType == null) {
        break missingId;
      }

      // The id keeps its own spelling, tvTotalAmmount, while the local and field use
      // tvTotalAmount.
      id = R.id.tvTotalAmmount;
      TextView tvTotalAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so bind needs a root of that type as well as all
      // thirteen children.
      return new AdjustmentDetailItemBinding((LinearLayout) rootView, clAdjustmentContainer,
          ivAdjustmentDetail, ivAdjustmentIcon, llAdjustmentDetail, llAdjustmentInfo, llNote,
          llPhotoProof, rvAdjustmentDetailPhoto, tvAdjustmentDate, tvAdjustmentDetailPhoto,
          tvAdjustmentNote, tvAdjustmentType, tvTotalAmount);
    }
    // getResourceName turns the int id into its full name, such as <package>:id/tvAdjustmentNote,
    // so the message shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
