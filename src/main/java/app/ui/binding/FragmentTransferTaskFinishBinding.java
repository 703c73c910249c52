/*
 * Wraps fragment_transfer_task_finish, whose root is a RelativeLayout, giving typed access to two
 * LPButtons, a RecyclerView, a header TextView, a divider and two inner containers. bind performs
 * six ID lookups in order, each of which must succeed, and reuses the root itself as rootLayout.
 * inflate creates the tree and passes it to bind. A missing view aborts binding with a
 * NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.commonandroid.button.LPButton;
import com.quavivik.services.driver.R;

public final class FragmentTransferTaskFinishBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LPButton btnAddMore;

  @NonNull
  public final LPButton btnFinishTransferTask;

  /**
   * Refers to the same RelativeLayout as rootView, so getRoot() and this field return one object.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout cvAddTransferTask;

  /**
   * Typed as plain View, so whatever view class the layout uses under R.id.divider satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout llAddTransferTask;

  @NonNull
  public final RecyclerView rvTaskTransferPreview;

  @NonNull
  public final TextView tvTransferCardHeader;

  private FragmentTransferTaskFinishBinding(@NonNull RelativeLayout rootView,
      @NonNull LPButton btnAddMore, @NonNull LPButton btnFinishTransferTask,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout cvAddTransferTask,
      @NonNull View divider, @NonNull LinearLayout llAddTransferTask,
      @NonNull RecyclerView rvTaskTransferPreview, @NonNull TextView tvTransferCardHeader) {
    this.rootView = rootView;
    this.btnAddMore = btnAddMore;
    this.btnFinishTransferTask = btnFinishTransferTask;
    this.rootLayout = rootLayout;
    this.cvAddTransferTask = cvAddTransferTask;
    this.divider = divider;
    this.llAddTransferTask = llAddTransferTask;
    this.rvTaskTransferPreview = rvTaskTransferPreview;
    this.tvTransferCardHeader = tvTransferCardHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransferTaskFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but without attaching, so the returned root is
    // the layout's own RelativeLayout that bind expects.
    View root = inflater.inflate(R.layout.fragment_transfer_task_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransferTaskFinishBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id first. Breaking out of the block leaves id naming the
    // failed lookup for the throw below. If btnAddMore is missing, none of the other five lookups
    // run.
    missingId: {
      id = R.id.btnAddMore;
      LPButton btnAddMore = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMore == null) {
        break missingId;
      }

      id = R.id.btnFinishTransferTask;
      LPButton btnFinishTransferTask = ViewBindings.findChildViewById(rootView, id);
      if (btnFinishTransferTask == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup. It throws ClassCastException if the layout root
      // is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.cvAddTransferTask;
      RelativeLayout cvAddTransferTask = ViewBindings.findChildViewById(rootView, id);
      if (cvAddTransferTask == null) {
        break missingId;
      }

      id = R.id.divider;
      // With the target typed as View, this step cannot fail on class; only an absent ID breaks
      // out.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.llAddTransferTask;
      LinearLayout llAddTransferTask = ViewBindings.findChildViewById(rootView, id);
      if (llAddTransferTask == null) {
        break missingId;
      }

      id = R.id.rvTaskTransferPreview;
      // The assignment casts the result to RecyclerView, so a different class under this ID throws
      // ClassCastException rather than the missing-view exception.
      RecyclerView rvTaskTransferPreview = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskTransferPreview == null) {
        break missingId;
      }

      id = R.id.tvTransferCardHeader;
      TextView tvTransferCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferCardHeader == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both casts yield the same object
      // held in rootLayout.
      return new FragmentTransferTaskFinishBinding((RelativeLayout) rootView, btnAddMore,
          btnFinishTransferTask, rootLayout, cvAddTransferTask, divider, llAddTransferTask,
          rvTaskTransferPreview, tvTransferCardHeader);
    }
    // Turns the last attempted ID into its resource name so the message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
