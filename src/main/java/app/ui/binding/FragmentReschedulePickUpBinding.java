/*
 * Holds typed references to the views of the reschedule pick-up layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through inflate, which hands the
 * new view tree to bind, or passes an already inflated tree to bind directly. bind looks up each
 * required child by resource id in a fixed order. It stops at the first one that is absent and
 * throws with that view's resource name; otherwise it passes every found view to the private
 * constructor. The resulting object only holds final references and does no view work of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quavivik.commonandroid.tag.LPTag;
import com.quavivik.services.driver.R;

public final class FragmentReschedulePickUpBinding implements ViewBinding {
  /**
   * Same object that was given to bind, cast to ConstraintLayout; it is kept private and exposed
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once in the constructor from a lookup that bind has
   * already checked for null, so callers can use these fields without null checks for the lifetime
   * of the binding.
   */
  @NonNull
  public final Button btnReschedulePickUp;

  @NonNull
  public final ConstraintLayout clContentGuidePhotos;

  @NonNull
  public final ConstraintLayout clRescheduleReason;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  @NonNull
  public final CardView cvGuideReason;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconStartAlert;

  @NonNull
  public final ImageView ivGuidePhotosImage;

  @NonNull
  public final ImageView ivGuideReason;

  @NonNull
  public final ImageView ivGuideReasonArrow;

  @NonNull
  public final ImageView ivReason;

  @NonNull
  public final LinearLayout llAlert;

  @NonNull
  public final LinearLayout llTagTime;

  @NonNull
  public final MaterialCardView mcvFooter;

  @NonNull
  public final RecyclerView rvProofPhoto;

  @NonNull
  public final LPTag tagOtherCourier;

  @NonNull
  public final LPTag tagSelfPickUp;

  @NonNull
  public final LPTag tagToday;

  @NonNull
  public final LPTag tagTomorrow;

  @NonNull
  public final TimePicker tpReschedule;

  @NonNull
  public final TextView tvGuidePhotosDescription;

  @NonNull
  public final TextView tvGuideReason;

  @NonNull
  public final TextView tvPhotoMessage;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvRescheduleAlertTitle;

  @NonNull
  public final TextView tvRescheduleTime;

  @NonNull
  public final TextView tvRescheduleTnC;

  @NonNull
  public final TextView tvTittlePhoto;

  @NonNull
  public final TextView txtTotalPackage;

  @NonNull
  public final View vLine;

  /**
   * Private, so instances come only from bind, which inflate also reaches. It does plain field
   * assignment with no validation and relies on bind having already rejected every null view.
   */
  private FragmentReschedulePickUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnReschedulePickUp, @NonNull ConstraintLayout clContentGuidePhotos,
      @NonNull ConstraintLayout clRescheduleReason,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator, @NonNull CardView cvGuideReason,
      @NonNull View divider, @NonNull ImageView iconStartAlert, @NonNull ImageView ivGuidePhotosImage,
      @NonNull ImageView ivGuideReason, @NonNull ImageView ivGuideReasonArrow,
      @NonNull ImageView ivReason, @NonNull LinearLayout llAlert, @NonNull LinearLayout llTagTime,
      @NonNull MaterialCardView mcvFooter, @NonNull RecyclerView rvProofPhoto,
      @NonNull LPTag tagOtherCourier, @NonNull LPTag tagSelfPickUp, @NonNull LPTag tagToday,
      @NonNull LPTag tagTomorrow, @NonNull TimePicker tpReschedule,
      @NonNull TextView tvGuidePhotosDescription, @NonNull TextView tvGuideReason,
      @NonNull TextView tvPhotoMessage, @NonNull TextView tvReason,
      @NonNull TextView tvRescheduleAlertTitle, @NonNull TextView tvRescheduleTime,
      @NonNull TextView tvRescheduleTnC, @NonNull TextView tvTittlePhoto,
      @NonNull TextView txtTotalPackage, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnReschedulePickUp = btnReschedulePickUp;
    this.clContentGuidePhotos = clContentGuidePhotos;
    this.clRescheduleReason = clRescheduleReason;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.cvGuideReason = cvGuideReason;
    this.divider = divider;
    this.iconStartAlert = iconStartAlert;
    this.ivGuidePhotosImage = ivGuidePhotosImage;
    this.ivGuideReason = ivGuideReason;
    this.ivGuideReasonArrow = ivGuideReasonArrow;
    this.ivReason = ivReason;
    this.llAlert = llAlert;
    this.llTagTime = llTagTime;
    this.mcvFooter = mcvFooter;
    this.rvProofPhoto = rvProofPhoto;
    this.tagOtherCourier = tagOtherCourier;
    this.tagSelfPickUp = tagSelfPickUp;
    this.tagToday = tagToday;
    this.tagTomorrow = tagTomorrow;
    this.tpReschedule = tpReschedule;
    this.tvGuidePhotosDescription = tvGuidePhotosDescription;
    this.tvGuideReason = tvGuideReason;
    this.tvPhotoMessage = tvPhotoMessage;
    this.tvReason = tvReason;
    this.tvRescheduleAlertTitle = tvRescheduleAlertTitle;
    this.tvRescheduleTime = tvRescheduleTime;
    this.tvRescheduleTnC = tvRescheduleTnC;
    this.tvTittlePhoto = tvTittlePhoto;
    this.txtTotalPackage = txtTotalPackage;
    this.vLine = vLine;
  }

  /**
   * Declares ConstraintLayout rather than ViewBinding's View as the return type, which Java allows
   * as a covariant override, so callers get the root's concrete class without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when attachment is wanted. A non-null parent then only
   * supplies layout parameters during inflation, and the inflated view itself, not parent, is what
   * inflate returns and what bind receives. When attachToParent is true, the root is added to
   * parent afterwards by hand.
   */
  @NonNull
  public static FragmentReschedulePickUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reschedule_pick_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a ConstraintLayout and that holds every listed id below
   * the root. The lookups run in declaration order, and the first absent id ends the search. For
   * example, if only tvReason is absent, every earlier lookup succeeds, id then holds
   * R.id.tvReason, and the exception names that view.
   */
  @NonNull
  public static FragmentReschedulePickUpBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // A labeled block lets each failed lookup jump with break straight to the error code after it.
    // The only normal way out is the return, so reaching the lines after the block always means a
    // view was not found. Java's definite-assignment rule accepts reading id there because every
    // break follows an assignment to id.
    missingId: {
      id = R.id.btnReschedulePickUp;
      // The lookup's generic result is cast at this assignment, so a view that has this id but is
      // of another class fails with ClassCastException instead of yielding null.
      Button btnReschedulePickUp = ViewBindings.findChildViewById(rootView, id);
      if (btnReschedulePickUp == null) {
        break missingId;
      }

      id = R.id.clContentGuidePhotos;
      ConstraintLayout clContentGuidePhotos = ViewBindings.findChildViewById(rootView, id);
      if (clContentGuidePhotos == null) {
        break missingId;
      }

      id = R.id.clRescheduleReason;
      ConstraintLayout clRescheduleReason = ViewBindings.findChildViewById(rootView, id);
      if (clRescheduleReason == null) {
        break missingId;
      }

      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.cvGuideReason;
      CardView cvGuideReason = ViewBindings.findChildViewById(rootView, id);
      if (cvGuideReason == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so a view of any class with this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iconStartAlert;
      ImageView iconStartAlert = ViewBindings.findChildViewById(rootView, id);
      if (iconStartAlert == null) {
        break missingId;
      }

      id = R.id.ivGuidePhotosImage;
      ImageView ivGuidePhotosImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGuidePhotosImage == null) {
        break missingId;
      }

      id = R.id.ivGuideReason;
      ImageView ivGuideReason = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideReason == null) {
        break missingId;
      }

      id = R.id.ivGuideReasonArrow;
      ImageView ivGuideReasonArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideReasonArrow == null) {
        break missingId;
      }

      id = R.id.ivReason;
      ImageView ivReason = ViewBindings.findChildViewById(rootView, id);
      if (ivReason == null) {
        break missingId;
      }

      id = R.id.llAlert;
      LinearLayout llAlert = ViewBindings.findChildViewById(rootView, id);
      if (llAlert == null) {
        break missingId;
      }

      id = R.id.llTagTime;
      LinearLayout llTagTime = ViewBindings.findChildViewById(rootView, id);
      if (llTagTime == null) {
        break missingId;
      }

      id = R.id.mcvFooter;
      MaterialCardView mcvFooter = ViewBindings.findChildViewById(rootView, id);
      if (mcvFooter == null) {
        break missingId;
      }

      id = R.id.rvProofPhoto;
      RecyclerView rvProofPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvProofPhoto == null) {
        break missingId;
      }

      id = R.id.tagOtherCourier;
      LPTag tagOtherCourier = ViewBindings.findChildViewById(rootView, id);
      if (tagOtherCourier == null) {
        break missingId;
      }

      id = R.id.tagSelfPickUp;
      LPTag tagSelfPickUp = ViewBindings.findChildViewById(rootView, id);
      if (tagSelfPickUp == null) {
        break missingId;
      }

      id = R.id.tagToday;
      LPTag tagToday = ViewBindings.findChildViewById(rootView, id);
      if (tagToday == null) {
        break missingId;
      }

      id = R.id.tagTomorrow;
      LPTag tagTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tagTomorrow == null) {
        break missingId;
      }

      id = R.id.tpReschedule;
      TimePicker tpReschedule = ViewBindings.findChildViewById(rootView, id);
      if (tpReschedule == null) {
        break missingId;
      }

      id = R.id.tvGuidePhotosDescription;
      TextView tvGuidePhotosDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvGuidePhotosDescription == null) {
        break missingId;
      }

      id = R.id.tvGuideReason;
      TextView tvGuideReason = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideReason == null) {
        break missingId;
      }

      id = R.id.tvPhotoMessage;
      TextView tvPhotoMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoMessage == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvRescheduleAlertTitle;
      TextView tvRescheduleAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRescheduleAlertTitle == null) {
        break missingId;
      }

      id = R.id.tvRescheduleTime;
      TextView tvRescheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRescheduleTime == null) {
        break missingId;
      }

      id = R.id.tvRescheduleTnC;
      TextView tvRescheduleTnC = ViewBindings.findChildViewById(rootView, id);
      if (tvRescheduleTnC == null) {
        break missingId;
      }

      id = R.id.tvTittlePhoto;
      TextView tvTittlePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTittlePhoto == null) {
        break missingId;
      }

      id = R.id.txtTotalPackage;
      TextView txtTotalPackage = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalPackage == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only after every lookup above has succeeded. The cast throws ClassCastException if
      // the root is not a ConstraintLayout, even when every child was found.
      return new FragmentReschedulePickUpBinding((ConstraintLayout) rootView, btnReschedulePickUp,
          clContentGuidePhotos, clRescheduleReason, coordinatorPickUpIndicator, cvGuideReason,
          divider, iconStartAlert, ivGuidePhotosImage, ivGuideReason, ivGuideReasonArrow, ivReason,
          llAlert, llTagTime, mcvFooter, rvProofPhoto, tagOtherCourier, tagSelfPickUp, tagToday,
          tagTomorrow, tpReschedule, tvGuidePhotosDescription, tvGuideReason, tvPhotoMessage,
          tvReason, tvRescheduleAlertTitle, tvRescheduleTime, tvRescheduleTnC, tvTittlePhoto,
          txtTotalPackage, vLine);
    }
    // Turns the numeric id into its full resource name (package, type and entry) for the message.
    // This local shares the label's name, which Java allows because labels and variables live in
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout that lacks a required view fail at binding time, rather than
    // later on first use of one of the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
