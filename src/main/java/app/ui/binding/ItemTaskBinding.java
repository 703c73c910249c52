/*
 * Binds one swipeable task row from R.layout.item_task. bind first resolves the row's own children
 * by id, then finds the taskContent subtree and passes it to TaskContentBinding.bind. One call
 * therefore yields both the outer row views and a nested binding for the content. Either level can
 * throw NullPointerException naming a missing id. The outer level reports first, because it checks
 * all its own views before descending.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.commonandroid.selectioncontrol.LPCheckBox;
import com.quavivik.services.driver.R;

import ru.rambler.libs.swipe_layout.SwipeLayout;

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final LPCheckBox cbSelect;

  @NonNull
  public final FrameLayout flTaskContent;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout layoutSelector;

  @NonNull
  public final ConstraintLayout layoutTaskItem;

  /**
   * The same SwipeLayout as the private root returned by getRoot.
   */
  @NonNull
  public final SwipeLayout taskSwipe;

  /**
   * A nested binding rather than a view. Its fields reach the children inside the taskContent
   * subtree.
   */
  @NonNull
  public final TaskContentBinding taskContent;

  private ItemTaskBinding(@NonNull SwipeLayout rootView, @NonNull LPCheckBox cbSelect,
      @NonNull FrameLayout flTaskContent, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout layoutSelector, @NonNull ConstraintLayout layoutTaskItem,
      @NonNull SwipeLayout taskSwipe, @NonNull TaskContentBinding taskContent) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.flTaskContent = flTaskContent;
    this.frameLayout = frameLayout;
    this.layoutSelector = layoutSelector;
    this.layoutTaskItem = layoutTaskItem;
    this.taskSwipe = taskSwipe;
    this.taskContent = taskContent;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the row root; attaching inside inflate would make it
    // return parent instead. parent must be non-null when attachToParent is true, because addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cbSelect;
      LPCheckBox cbSelect = ViewBindings.findChildViewById(rootView, R.id.cbSelect);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.flTaskContent;
      FrameLayout flTaskContent = ViewBindings.findChildViewById(rootView, R.id.flTaskContent);
      if (flTaskContent == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.frameLayout);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.layoutSelector;
      LinearLayout layoutSelector = ViewBindings.findChildViewById(rootView, R.id.layoutSelector);
      if (layoutSelector == null) {
        break missingId;
      }

      id = R.id.layoutTaskItem;
      ConstraintLayout layoutTaskItem = ViewBindings.findChildViewById(rootView, R.id.layoutTaskItem);
      if (layoutTaskItem == null) {
        break missingId;
      }

      SwipeLayout taskSwipe = (SwipeLayout) rootView;

      id = R.id.taskContent;
      // Looked up as a plain View, since only its id is checked here. Its type is settled by
      // TaskContentBinding.bind, which casts it to ConstraintLayout.
      View taskContent = ViewBindings.findChildViewById(rootView, R.id.taskContent);
      if (taskContent == null) {
        break missingId;
      }
      // Errors from the nested bind pass through unchanged. For example, a missing tvTitle comes
      // out of this call with that id in the message, and the handler below never runs.
      TaskContentBinding binding_taskContent = TaskContentBinding.bind(taskContent);

      return new ItemTaskBinding((SwipeLayout) rootView, cbSelect, flTaskContent, frameLayout,
          layoutSelector, layoutTaskItem, taskSwipe, binding_taskContent);
    }
    // Only ids from the outer row can reach this point: cbSelect, flTaskContent, frameLayout,
    // layoutSelector, layoutTaskItem or taskContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
