package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

/**
 * The type Item sync data binding.
 */
public final class ItemSyncDataBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind requires a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline end.
   */
  @NonNull
  public final Guideline guidelineEnd;

  /**
   * The Guideline start.
   */
  @NonNull
  public final Guideline guidelineStart;

  /**
   * The Tv date.
   */
  @NonNull
  public final TextView tvDate;

  /**
   * The Tv id.
   */
  @NonNull
  public final TextView tvId;

  /**
   * The Tv name.
   */
  @NonNull
  public final TextView tvName;

  /**
   * The Tv time.
   */
  @NonNull
  public final TextView tvTime;

  private ItemSyncDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull TextView tvDate, @NonNull TextView tvId, @NonNull TextView tvName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.tvDate = tvDate;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate item sync data binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the item sync data binding
   */
  @NonNull
  public static ItemSyncDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sync_data, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemSyncDataBinding.bind(root);
  }

  /**
   * Bind item sync data binding.
   *
   * @param rootView the root view
   * @return the item sync data binding
   */
  @NonNull
  public static ItemSyncDataBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id set for the error message.
    int id;
    missingId: {
      // The resource id is R.id.guildlineEnd while the field is guidelineEnd, so a miss here
      // reports the id name, not the field name.
      id = R.id.guildlineEnd;
      // The Guideline is looked up like any other child, so it must be in the layout with this id
      // and be a Guideline.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      // Same for R.id.guildlineStart; renaming that id in the layout requires changing this line
      // too.
      id = R.id.guildlineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast comes last, after every lookup succeeds; a ConstraintLayout root is
      // required.
      return new ItemSyncDataBinding((ConstraintLayout) rootView, guidelineEnd, guidelineStart,
          tvDate, tvId, tvName, tvTime);
    }
    // id holds the first id not found, e.g. R.id.tvId when both guidelines and tvDate exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
