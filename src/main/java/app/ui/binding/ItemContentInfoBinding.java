/*
 * Wraps the item_content_info layout, whose root is a LinearLayoutCompat, giving access to an
 * ImageView and a TextView inside it. Only bind is offered, so a caller inflates the layout itself
 * and passes the root. bind finds both children and returns the binding, or throws naming the
 * first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class ItemContentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivContent;

  /**
   * Same object as rootView; bind assigns both from casts of the one root.
   */
  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final TextView tvContentInfo;

  private ItemContentInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivContent, @NonNull LinearLayoutCompat contentLayout,
      @NonNull TextView tvContentInfo) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.contentLayout = contentLayout;
    this.tvContentInfo = tvContentInfo;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentInfoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still set. For example, a missing ivContent is reported
    // before tvContentInfo is searched.
    missingId: {
      id = R.id.ivContent;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayoutCompat, for
      // instance a parent holding this item.
      LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;

      id = R.id.tvContentInfo;
      TextView tvContentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvContentInfo == null) {
        break missingId;
      }

      return new ItemContentInfoBinding((LinearLayoutCompat) rootView, ivContent, contentLayout,
          tvContentInfo);
    }
    // The resource name of the failed ID is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
