/*
 * Holds typed references to the root and three text views of an announcement list item layout,
 * filled either by inflating that layout or by binding an existing view tree. bind looks up each
 * text view by id, throws naming the first one absent, and passes the root itself as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ItemAnnouncementListDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvAnnounceListContent;

  @NonNull
  public final TextView tvDayAnnouncement;

  @NonNull
  public final TextView tvTitleAnnounceList;

  private ItemAnnouncementListDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView tvAnnounceListContent,
      @NonNull TextView tvDayAnnouncement, @NonNull TextView tvTitleAnnounceList) {
    this.rootView = rootView;
    this.container = container;
    this.tvAnnounceListContent = tvAnnounceListContent;
    this.tvDayAnnouncement = tvDayAnnouncement;
    this.tvTitleAnnounceList = tvTitleAnnounceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses the same pattern as the other inflate: attachToRoot stays false so the inflated item, not
   * parent, reaches bind, and the item is added to parent only when asked.
   */
  @NonNull
  public static ItemAnnouncementListDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_announcement_list_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnnouncementListDataBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    missingId: {
      // container is the root view itself, so it is taken by a cast rather than searched for among
      // the children. A root of another class throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvAnnounceListContent;
      TextView tvAnnounceListContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnounceListContent == null) {
        break missingId;
      }

      id = R.id.tvDayAnnouncement;
      TextView tvDayAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (tvDayAnnouncement == null) {
        break missingId;
      }

      id = R.id.tvTitleAnnounceList;
      TextView tvTitleAnnounceList = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAnnounceList == null) {
        break missingId;
      }

      // container and rootView are the same object, so getRoot and the container field return the
      // same view.
      return new ItemAnnouncementListDataBinding((ConstraintLayout) rootView, container,
          tvAnnounceListContent, tvDayAnnouncement, tvTitleAnnounceList);
    }
    // Reached only through a break, with id holding the text view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
