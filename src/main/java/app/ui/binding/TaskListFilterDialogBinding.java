/*
 * Binds the task list filter dialog: a RelativeLayout root holding an apply button, toggle buttons
 * for task type, sorting and packet and weight shortcuts, four EditText fields, two RecyclerViews,
 * reset and see-all text views and several containers. inflate builds the dialog content from its
 * layout and calls bind, which checks twenty-seven child ids in a fixed order and constructs the
 * object only when all are present. Callers then read and change the views through the public
 * final fields; the binding holds no state beyond these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class TaskListFilterDialogBinding implements ViewBinding {
  /**
   * No public field shares this root object; every public field is a child found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain Button, unlike the toggles, so it carries no checked state of its own.
   */
  @NonNull
  public final Button btnApply;

  /**
   * The type and sort toggles are independent AppCompatToggleButton instances; this class links
   * none of them to another, so each keeps its own checked state.
   */
  @NonNull
  public final AppCompatToggleButton btnFilterDelivery;

  @NonNull
  public final AppCompatToggleButton btnFilterPickup;

  @NonNull
  public final AppCompatToggleButton btnSortFilter1;

  @NonNull
  public final AppCompatToggleButton btnSortFilter2;

  @NonNull
  public final AppCompatToggleButton btnSortFilter3;

  @NonNull
  public final AppCompatToggleButton btnSortFilter4;

  /**
   * Three packet shortcut toggles and, below, three weight shortcut toggles; each is bound
   * separately, so removing any one id from the layout makes bind throw.
   */
  @NonNull
  public final AppCompatToggleButton btnTotalPacketShortcut1;

  @NonNull
  public final AppCompatToggleButton btnTotalPacketShortcut2;

  @NonNull
  public final AppCompatToggleButton btnTotalPacketShortcut3;

  @NonNull
  public final AppCompatToggleButton btnTotalWeightShortcut1;

  @NonNull
  public final AppCompatToggleButton btnTotalWeightShortcut2;

  @NonNull
  public final AppCompatToggleButton btnTotalWeightShortcut3;

  @NonNull
  public final ConstraintLayout clTypeFilter;

  @NonNull
  public final CoordinatorLayout coordinatorErrorIndicator;

  /**
   * Plain EditText views; this class reads and validates none of their text.
   */
  @NonNull
  public final EditText etMaxTotalPacket;

  @NonNull
  public final EditText etMaxWeightPacket;

  @NonNull
  public final EditText etMinTotalPacket;

  @NonNull
  public final EditText etMinWeightPacket;

  /**
   * Found by R.id.linearLayout8, not an id matching this name; renaming that layout id requires
   * changing the lookup in bind, not this field.
   */
  @NonNull
  public final LinearLayout llFilterExtra;

  @NonNull
  public final LinearLayout llTypePacket;

  /**
   * Named differently from its id rgSortBy, so searching the layout for this field name will not
   * find the view.
   */
  @NonNull
  public final LinearLayout sortByGroup;

  /**
   * Both RecyclerViews are exposed without an adapter or layout manager; this class sets neither.
   */
  @NonNull
  public final RecyclerView rvOrderType;

  @NonNull
  public final RecyclerView rvProductType;

  /**
   * Two separate reset text views, both required; bind fails if either id is missing, whatever
   * their visibility.
   */
  @NonNull
  public final TextView tvResetFilter;

  @NonNull
  public final TextView tvResetFilterTransfer;

  @NonNull
  public final TextView tvSeeAllSort;

  /**
   * Only bind calls this; it stores the references without checks, relying on bind to have found
   * every view.
   */
  private TaskListFilterDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnApply,
      @NonNull AppCompatToggleButton btnFilterDelivery,
      @NonNull AppCompatToggleButton btnFilterPickup,
      @NonNull AppCompatToggleButton btnSortFilter1, @NonNull AppCompatToggleButton btnSortFilter2,
      @NonNull AppCompatToggleButton btnSortFilter3, @NonNull AppCompatToggleButton btnSortFilter4,
      @NonNull AppCompatToggleButton btnTotalPacketShortcut1,
      @NonNull AppCompatToggleButton btnTotalPacketShortcut2,
      @NonNull AppCompatToggleButton btnTotalPacketShortcut3,
      @NonNull AppCompatToggleButton btnTotalWeightShortcut1,
      @NonNull AppCompatToggleButton btnTotalWeightShortcut2,
      @NonNull AppCompatToggleButton btnTotalWeightShortcut3,
      @NonNull ConstraintLayout clTypeFilter, @NonNull CoordinatorLayout coordinatorErrorIndicator,
      @NonNull EditText etMaxTotalPacket, @NonNull EditText etMaxWeightPacket,
      @NonNull EditText etMinTotalPacket, @NonNull EditText etMinWeightPacket,
      @NonNull LinearLayout llFilterExtra, @NonNull LinearLayout llTypePacket,
      @NonNull LinearLayout sortByGroup, @NonNull RecyclerView rvOrderType,
      @NonNull RecyclerView rvProductType, @NonNull TextView tvResetFilter,
      @NonNull TextView tvResetFilterTransfer, @NonNull TextView tvSeeAllSort) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnFilterDelivery = btnFilterDelivery;
    this.btnFilterPickup = btnFilterPickup;
    this.btnSortFilter1 = btnSortFilter1;
    this.btnSortFilter2 = btnSortFilter2;
    this.btnSortFilter3 = btnSortFilter3;
    this.btnSortFilter4 = btnSortFilter4;
    this.btnTotalPacketShortcut1 = btnTotalPacketShortcut1;
    this.btnTotalPacketShortcut2 = btnTotalPacketShortcut2;
    this.btnTotalPacketShortcut3 = btnTotalPacketShortcut3;
    this.btnTotalWeightShortcut1 = btnTotalWeightShortcut1;
    this.btnTotalWeightShortcut2 = btnTotalWeightShortcut2;
    this.btnTotalWeightShortcut3 = btnTotalWeightShortcut3;
    this.clTypeFilter = clTypeFilter;
    this.coordinatorErrorIndicator = coordinatorErrorIndicator;
    this.etMaxTotalPacket = etMaxTotalPacket;
    this.etMaxWeightPacket = etMaxWeightPacket;
    this.etMinTotalPacket = etMinTotalPacket;
    this.etMinWeightPacket = etMinWeightPacket;
    this.llFilterExtra = llFilterExtra;
    this.llTypePacket = llTypePacket;
    this.sortByGroup = sortByGroup;
    this.rvOrderType = rvOrderType;
    this.rvProductType = rvProductType;
    this.tvResetFilter = tvResetFilter;
    this.tvResetFilterTransfer = tvResetFilterTransfer;
    this.tvSeeAllSort = tvSeeAllSort;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Entry point when no view exists yet; bind is the one to use when the content was inflated
   * elsewhere.
   */
  @NonNull
  public static TaskListFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params and root is the dialog content
    // itself; a null parent is fine unless attachToParent is true, when addView on it would throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.task_list_filter_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child throws from bind after the content may already be attached to parent.
    return bind(root);
  }

  @NonNull
  public static TaskListFilterDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btnApply;
      // findChildViewById is generic, so each assignment casts the found view to the declared type
      // and throws ClassCastException if the layout uses an incompatible widget under that id.
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      // Lookup order follows the field order, so with several ids missing the message names the
      // earliest one in this sequence.
      id = R.id.btnFilterDelivery;
      AppCompatToggleButton btnFilterDelivery = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterDelivery == null) {
        break missingId;
      }

      id = R.id.btnFilterPickup;
      AppCompatToggleButton btnFilterPickup = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterPickup == null) {
        break missingId;
      }

      id = R.id.btnSortFilter1;
      AppCompatToggleButton btnSortFilter1 = ViewBindings.findChildViewById(rootView, id);
      if (btnSortFilter1 == null) {
        break missingId;
      }

      id = R.id.btnSortFilter2;
      AppCompatToggleButton btnSortFilter2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSortFilter2 == null) {
        break missingId;
      }

      id = R.id.btnSortFilter3;
      AppCompatToggleButton btnSortFilter3 = ViewBindings.findChildViewById(rootView, id);
      if (btnSortFilter3 == null) {
        break missingId;
      }

      id = R.id.btnSortFilter4;
      AppCompatToggleButton btnSortFilter4 = ViewBindings.findChildViewById(rootView, id);
      if (btnSortFilter4 == null) {
        break missingId;
      }

      id = R.id.btnTotalPacketShortcut1;
      AppCompatToggleButton btnTotalPacketShortcut1 = ViewBindings.findChildViewById(rootView, id);
      if (btnTotalPacketShortcut1 == null) {
        break missingId;
      }

      id = R.id.btnTotalPacketShortcut2;
      AppCompatToggleButton btnTotalPacketShortcut2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTotalPacketShortcut2 == null) {
        break missingId;
      }

      id = R.id.btnTotalPacketShortcut3;
      AppCompatToggleButton btnTotalPacketShortcut3 = ViewBindings.findChildViewById(rootView, id);
      if (btnTotalPacketShortcut3 == null) {
        break missingId;
      }

      id = R.id.btnTotalWeightShortcut1;
      AppCompatToggleButton btnTotalWeightShortcut1 = ViewBindings.findChildViewById(rootView, id);
      if (btnTotalWeightShortcut1 == null) {
        break missingId;
      }

      id = R.id.btnTotalWeightShortcut2;
      AppCompatToggleButton btnTotalWeightShortcut2 = ViewBindings.findChildViewById(rootView, id);
      if (btnTotalWeightShortcut2 == null) {
        break missingId;
      }

      id = R.id.btnTotalWeightShortcut3;
      AppCompatToggleButton btnTotalWeightShortcut3 = ViewBindings.findChildViewById(rootView, id);
      if (btnTotalWeightShortcut3 == null) {
        break missingId;
      }

      id = R.id.clTypeFilter;
      ConstraintLayout clTypeFilter = ViewBindings.findChildViewById(rootView, id);
      if (clTypeFilter == null) {
        break missingId;
      }

      id = R.id.coordinatorErrorIndicator;
      CoordinatorLayout coordinatorErrorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorErrorIndicator == null) {
        break missingId;
      }

      id = R.id.etMaxTotalPacket;
      EditText etMaxTotalPacket = ViewBindings.findChildViewById(rootView, id);
      if (etMaxTotalPacket == null) {
        break missingId;
      }

      id = R.id.etMaxWeightPacket;
      EditText etMaxWeightPacket = ViewBindings.findChildViewById(rootView, id);
      if (etMaxWeightPacket == null) {
        break missingId;
      }

      id = R.id.etMinTotalPacket;
      EditText etMinTotalPacket = ViewBindings.findChildViewById(rootView, id);
      if (etMinTotalPacket == null) {
        break missingId;
      }

      id = R.id.etMinWeightPacket;
      EditText etMinWeightPacket = ViewBindings.findChildViewById(rootView, id);
      if (etMinWeightPacket == null) {
        break missingId;
      }

      // The id here differs from the field name llFilterExtra; the exception for a missing view
      // would name linearLayout8.
      id = R.id.linearLayout8;
      LinearLayout llFilterExtra = ViewBindings.findChildViewById(rootView, id);
      if (llFilterExtra == null) {
        break missingId;
      }

      id = R.id.llTypePacket;
      LinearLayout llTypePacket = ViewBindings.findChildViewById(rootView, id);
      if (llTypePacket == null) {
        break missingId;
      }

      // The id here differs from the field name sortByGroup; a view with id rgSortBy that is not a
      // LinearLayout fails at this assignment with ClassCastException.
      id = R.id.rgSortBy;
      LinearLayout sortByGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortByGroup == null) {
        break missingId;
      }

      id = R.id.rvOrderType;
      RecyclerView rvOrderType = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderType == null) {
        break missingId;
      }

      id = R.id.rvProductType;
      RecyclerView rvProductType = ViewBindings.findChildViewById(rootView, id);
      if (rvProductType == null) {
        break missingId;
      }

      id = R.id.tvResetFilter;
      TextView tvResetFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvResetFilter == null) {
        break missingId;
      }

      id = R.id.tvResetFilterTransfer;
      TextView tvResetFilterTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvResetFilterTransfer == null) {
        break missingId;
      }

      id = R.id.tvSeeAllSort;
      TextView tvSeeAllSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAllSort == null) {
        break missingId;
      }

      // The root is cast only now, after all twenty-seven lookups, so a layout with a
      // non-RelativeLayout root and a missing child reports the missing child first.
      return new TaskListFilterDialogBinding((RelativeLayout) rootView, btnApply,
          btnFilterDelivery, btnFilterPickup, btnSortFilter1, btnSortFilter2, btnSortFilter3,
          btnSortFilter4, btnTotalPacketShortcut1, btnTotalPacketShortcut2, btnTotalPacketShortcut3,
          btnTotalWeightShortcut1, btnTotalWeightShortcut2, btnTotalWeightShortcut3, clTypeFilter,
          coordinatorErrorIndicator, etMaxTotalPacket, etMaxWeightPacket, etMinTotalPacket,
          etMinWeightPacket, llFilterExtra, llTypePacket, sortByGroup, rvOrderType, rvProductType,
          tvResetFilter, tvResetFilterTransfer, tvSeeAllSort);
    }
    // Reached only by a break; for example, if etMinWeightPacket is absent, id still equals
    // R.id.etMinWeightPacket, the message carries its full resource name, and the eight later ids
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
