/*
 * Keeps typed references to a list item layout whose root is a ConstraintLayout with four required
 * children: a LinearLayout, a RecyclerView, a TextView and a plain View. inflate builds the item
 * detached, optionally adds it to a parent, and calls bind. bind finds each child by id and throws
 * a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavivik.services.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBundleTaskDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Three of the four fields are filled from ids that differ from their names: llBundleGroupId,
   * rvBundleListGroup and vBottomLineGroupId.
   */
  @NonNull
  public final LinearLayout llBundleGroup;

  @NonNull
  public final RecyclerView rvBundleList;

  @NonNull
  public final TextView tvBundleId;

  @NonNull
  public final View vBottomLineGroup;

  private ItemBundleTaskDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llBundleGroup, @NonNull RecyclerView rvBundleList,
      @NonNull TextView tvBundleId, @NonNull View vBottomLineGroup) {
    this.rootView = rootView;
    this.llBundleGroup = llBundleGroup;
    this.rvBundleList = rvBundleList;
    this.tvBundleId = tvBundleId;
    this.vBottomLineGroup = vBottomLineGroup;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBundleTaskDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llBundleGroupId;
      LinearLayout llBundleGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBundleGroup == null) {
        break missingId;
      }

      id = R.id.rvBundleListGroup;
      RecyclerView rvBundleList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvBundleList == null) {
        break missingId;
      }

      id = R.id.tvBundleId;
      TextView tvBundleId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBundleId == null) {
        break missingId;
      }

      id = R.id.vBottomLineGroupId;
      // No cast is needed because the field is declared as View, so any view type under this id is
      // accepted.
      View vBottomLineGroup = ViewBindings.findChildViewById(rootView, id);
      if (vBottomLineGroup == null) {
        break missingId;
      }

      return new ItemBundleTaskDetailBinding((ConstraintLayout) rootView, llBundleGroup, rvBundleList,
          tvBundleId, vBottomLineGroup);
    }
    // getResourceName runs only after a break, turning the failing numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemBundleTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the parent supply layout params while
    // leaving the item unattached; bind then gets the item root.
    View root = inflater.inflate(R.layout.item_bundle_task_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
