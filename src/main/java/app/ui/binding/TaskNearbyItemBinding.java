/*
 * Holds typed references to the views of the item_task_nearby layout, whose root is a SwipeLayout
 * from the ru.rambler swipe_layout library. inflate() creates the view and calls bind(), which
 * finds two FrameLayouts, an included layout and a ConstraintLayout in that order, then returns a
 * binding in which rootView and swipeLayout are the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

import ru.rambler.libs.swipe_layout.SwipeLayout;

/**
 * A view binding for [item_task_nearby.xml]
 */
public final class TaskNearbyItemBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final FrameLayout taskContent;

  @NonNull
  public final FrameLayout frame;

  /**
   * Nested binding built by ShipmentTypeItemBinding.bind from the view at iContent, so callers
   * reach that included layout's children through it.
   */
  @NonNull
  public final ShipmentTypeItemBinding content;

  @NonNull
  public final ConstraintLayout taskItemLayout;

  @NonNull
  public final SwipeLayout swipeLayout;

  private TaskNearbyItemBinding(@NonNull SwipeLayout rootView, @NonNull FrameLayout taskContent,
      @NonNull FrameLayout frame, @NonNull ShipmentTypeItemBinding content,
      @NonNull ConstraintLayout taskItemLayout, @NonNull SwipeLayout swipeLayout) {
    this.rootView = rootView;
    this.taskContent = taskContent;
    this.frame = frame;
    this.content = content;
    this.taskItemLayout = taskItemLayout;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  /**
   * parent is used only for layout parameters during inflation; when attachToParent is true the
   * view is added afterwards, and parent must then be non-null.
   */
  @NonNull
  public static TaskNearbyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_nearby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskNearbyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flTaskContent;
      FrameLayout taskContent = ViewBindings.findChildViewById(rootView, id);
      if (taskContent == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // Found as a plain View and checked for null before the nested bind, so a missing include is
      // reported under iContent.
      id = R.id.iContent;
      View iContent = ViewBindings.findChildViewById(rootView, id);
      if (iContent == null) {
        break missingId;
      }
      ShipmentTypeItemBinding content = ShipmentTypeItemBinding.bind(iContent);

      id = R.id.layoutTaskItem;
      ConstraintLayout taskItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskItemLayout == null) {
        break missingId;
      }

      // Cast after every lookup has passed; swipeLayout is the root under another name, and a root
      // that is not a SwipeLayout throws ClassCastException here.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      return new TaskNearbyItemBinding((SwipeLayout) rootView, taskContent, frame, content,
          taskItemLayout, swipeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
