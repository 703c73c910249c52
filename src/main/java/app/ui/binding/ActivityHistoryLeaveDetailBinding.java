/*
 * Binds the activity_history_leave_detail layout to typed fields. Either inflate builds the view
 * tree and hands its root to bind, or a caller passes bind a tree it already inflated. bind looks
 * up twenty required children by ID, wraps one of them, the toolbar, in a nested
 * AppBarToolbarBinding, and passes everything to the private constructor. A binding object exists
 * only when every lookup succeeded, so each public field is non-null for its whole life. The root
 * must be a RelativeLayout, because bind casts it without checking.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityHistoryLeaveDetailBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. It is the same object bind received, not the result
   * of a child lookup.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final CoordinatorLayout coordinatorPickUpIndicator;

  @NonNull
  public final LinearLayout llContentDetailHistoryLeave;

  @NonNull
  public final LinearLayout llSectionButton;

  @NonNull
  public final LinearLayout llSectionDate;

  @NonNull
  public final LinearLayout llSectionDateTitle;

  @NonNull
  public final LinearLayout llSectionReason;

  @NonNull
  public final LinearLayout llSectionReasonTitle;

  @NonNull
  public final LinearLayout llSectionStatus;

  @NonNull
  public final LinearLayout llSectionStatusContainer;

  @NonNull
  public final LinearLayout llSectionType;

  @NonNull
  public final LinearLayout llSectionTypeTitle;

  @NonNull
  public final LinearLayout llTitleDetailHistory;

  /**
   * Only the view reference is held; nothing here attaches an adapter or layout manager, so the
   * caller has to set those before the list can show items.
   */
  @NonNull
  public final RecyclerView rvHistoryDetailStatus;

  /**
   * Holds the nested binding rather than the raw toolbar view, so the toolbar's own children are
   * reached through this object's fields, not through this class.
   */
  @NonNull
  public final AppBarToolbarBinding toolBarLayout;

  @NonNull
  public final TextView tvSectionDateValue;

  @NonNull
  public final TextView tvSectionReasonValue;

  @NonNull
  public final TextView tvSectionStatusEmpty;

  @NonNull
  public final TextView tvSectionStatusTitle;

  @NonNull
  public final TextView tvSectionTypeValue;

  /**
   * Private, so instances come only from bind, which has already found every argument. The
   * constructor just stores the references and checks nothing itself.
   */
  private ActivityHistoryLeaveDetailBinding(@NonNull RelativeLayout root, @NonNull Button btnCancel,
      @NonNull CoordinatorLayout coordinatorPickUpIndicator,
      @NonNull LinearLayout llContentDetailHistoryLeave, @NonNull LinearLayout llSectionButton,
      @NonNull LinearLayout llSectionDate, @NonNull LinearLayout llSectionDateTitle,
      @NonNull LinearLayout llSectionReason, @NonNull LinearLayout llSectionReasonTitle,
      @NonNull LinearLayout llSectionStatus, @NonNull LinearLayout llSectionStatusContainer,
      @NonNull LinearLayout llSectionType, @NonNull LinearLayout llSectionTypeTitle,
      @NonNull LinearLayout llTitleDetailHistory, @NonNull RecyclerView rvHistoryDetailStatus,
      @NonNull AppBarToolbarBinding toolBarLayout, @NonNull TextView tvSectionDateValue,
      @NonNull TextView tvSectionReasonValue, @NonNull TextView tvSectionStatusEmpty,
      @NonNull TextView tvSectionStatusTitle, @NonNull TextView tvSectionTypeValue) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.coordinatorPickUpIndicator = coordinatorPickUpIndicator;
    this.llContentDetailHistoryLeave = llContentDetailHistoryLeave;
    this.llSectionButton = llSectionButton;
    this.llSectionDate = llSectionDate;
    this.llSectionDateTitle = llSectionDateTitle;
    this.llSectionReason = llSectionReason;
    this.llSectionReasonTitle = llSectionReasonTitle;
    this.llSectionStatus = llSectionStatus;
    this.llSectionStatusContainer = llSectionStatusContainer;
    this.llSectionType = llSectionType;
    this.llSectionTypeTitle = llSectionTypeTitle;
    this.llTitleDetailHistory = llTitleDetailHistory;
    this.rvHistoryDetailStatus = rvHistoryDetailStatus;
    this.toolBarLayout = toolBarLayout;
    this.tvSectionDateValue = tvSectionDateValue;
    this.tvSectionReasonValue = tvSectionReasonValue;
    this.tvSectionStatusEmpty = tvSectionStatusEmpty;
    this.tvSectionStatusTitle = tvSectionStatusTitle;
    this.tvSectionTypeValue = tvSectionTypeValue;
  }

  /**
   * Returns the view bind received; on the inflate paths this is the freshly inflated layout root.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the inflater has nothing to build
   * layout params from, so the root's layout_ attributes from the XML are not applied.
   */
  @NonNull
  public static ActivityHistoryLeaveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryLeaveDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The parent is still passed so the
    // root gets layout params from it, and inflate then returns the layout root rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_history_leave_detail, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws and no binding is returned; when attachToParent
    // is true, the inflated tree has already been added to the parent by then.
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryLeaveDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found. Reaching the return inside the block means every lookup succeeded.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first one in
      // the sequence is reported, starting with btnCancel.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.coordinatorPickUpIndicator;
      CoordinatorLayout coordinatorPickUpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorPickUpIndicator == null) {
        break missingId;
      }

      id = R.id.llContentDetailHistoryLeave;
      LinearLayout llContentDetailHistoryLeave = ViewBindings.findChildViewById(rootView, id);
      if (llContentDetailHistoryLeave == null) {
        break missingId;
      }

      id = R.id.llSectionButton;
      LinearLayout llSectionButton = ViewBindings.findChildViewById(rootView, id);
      if (llSectionButton == null) {
        break missingId;
      }

      id = R.id.llSectionDate;
      LinearLayout llSectionDate = ViewBindings.findChildViewById(rootView, id);
      if (llSectionDate == null) {
        break missingId;
      }

      id = R.id.llSectionDateTitle;
      LinearLayout llSectionDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSectionDateTitle == null) {
        break missingId;
      }

      id = R.id.llSectionReason;
      LinearLayout llSectionReason = ViewBindings.findChildViewById(rootView, id);
      if (llSectionReason == null) {
        break missingId;
      }

      id = R.id.llSectionReasonTitle;
      LinearLayout llSectionReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSectionReasonTitle == null) {
        break missingId;
      }

      id = R.id.llSectionStatus;
      LinearLayout llSectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (llSectionStatus == null) {
        break missingId;
      }

      id = R.id.llSectionStatusContainer;
      LinearLayout llSectionStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSectionStatusContainer == null) {
        break missingId;
      }

      id = R.id.llSectionType;
      LinearLayout llSectionType = ViewBindings.findChildViewById(rootView, id);
      if (llSectionType == null) {
        break missingId;
      }

      id = R.id.llSectionTypeTitle;
      LinearLayout llSectionTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSectionTypeTitle == null) {
        break missingId;
      }

      id = R.id.llTitleDetailHistory;
      LinearLayout llTitleDetailHistory = ViewBindings.findChildViewById(rootView, id);
      if (llTitleDetailHistory == null) {
        break missingId;
      }

      id = R.id.rvHistoryDetailStatus;
      RecyclerView rvHistoryDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryDetailStatus == null) {
        break missingId;
      }

      id = R.id.toolBarLayout;
      // Fetched as a plain View, because only the nested binding needs its concrete type.
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it raises surfaces before
      // the later IDs here are checked.
      AppBarToolbarBinding binding_toolBarLayout = AppBarToolbarBinding.bind(toolBarLayout);

      id = R.id.tvSectionDateValue;
      TextView tvSectionDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionDateValue == null) {
        break missingId;
      }

      id = R.id.tvSectionReasonValue;
      TextView tvSectionReasonValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionReasonValue == null) {
        break missingId;
      }

      id = R.id.tvSectionStatusEmpty;
      TextView tvSectionStatusEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionStatusEmpty == null) {
        break missingId;
      }

      id = R.id.tvSectionStatusTitle;
      TextView tvSectionStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionStatusTitle == null) {
        break missingId;
      }

      id = R.id.tvSectionTypeValue;
      TextView tvSectionTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTypeValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, for example when
      // bind is given a view inflated from another layout.
      return new ActivityHistoryLeaveDetailBinding((RelativeLayout) rootView, btnCancel,
          coordinatorPickUpIndicator, llContentDetailHistoryLeave, llSectionButton, llSectionDate,
          llSectionDateTitle, llSectionReason, llSectionReasonTitle, llSectionStatus,
          llSectionStatusContainer, llSectionType, llSectionTypeTitle, llTitleDetailHistory,
          rvHistoryDetailStatus, binding_toolBarLayout, tvSectionDateValue, tvSectionReasonValue,
          tvSectionStatusEmpty, tvSectionStatusTitle, tvSectionTypeValue);
    }
    // getResourceName gives the full package:type/entry name, so for btnCancel the message ends in
    // id/btnCancel and names the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException marks a required non-null field that could not be filled; callers
    // never receive a partially filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
