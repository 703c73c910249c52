/*
 * Wraps a footer layout whose root is a LinearLayout holding a ProgressBar, and gives typed access
 * to both. inflate builds the view tree and passes it to bind. bind looks up the ProgressBar by id
 * and throws with the missing id's resource name if it is absent. loadingFooter and getRoot return
 * the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class DefaultLoadingFooterBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ProgressBar itemLoading;

  /**
   * Set by casting the root, not by a lookup, so it is the same object getRoot returns.
   */
  public final LinearLayout loadingFooter;

  private DefaultLoadingFooterBinding(LinearLayout rootView, ProgressBar itemLoading,
      LinearLayout loadingFooter) {
    this.rootView = rootView;
    this.itemLoading = itemLoading;
    this.loadingFooter = loadingFooter;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DefaultLoadingFooterBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.itemLoading;
      ProgressBar itemLoading = ViewBindings.findChildViewById(rootView, id);
      if (itemLoading == null) {
        break missingId;
      }

      // The footer field is the root itself, so it needs no lookup or null check; a root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout loadingFooter = (LinearLayout) rootView;

      return new DefaultLoadingFooterBinding((LinearLayout) rootView, itemLoading, loadingFooter);
    }
    // Reached only through a break, so id still holds the view that was not found; getResourceName
    // turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static DefaultLoadingFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which
    // bind needs for its cast, while a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_default_loading_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
