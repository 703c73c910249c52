/*
 * Wraps an already inflated search input tree, exposing a search icon, the text field and its
 * TextInputLayout, with the LinearLayout root also exposed as container. There is no inflate
 * method, so callers must supply a view built elsewhere, such as the root of an included layout.
 * bind throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.quavivik.services.driver.R;

public final class SearchInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from id ivSearch.
   */
  @NonNull
  public final ImageView search;

  /**
   * Same object as the root: bind casts rootView itself instead of looking up a child.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Bound from id textInputEditText but typed only as TextView.
   */
  @NonNull
  public final TextView input;

  /**
   * Bound from id textInputLayout.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  private SearchInputBinding(@NonNull LinearLayout rootView, @NonNull ImageView search,
      @NonNull LinearLayout container, @NonNull TextView input,
      @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.search = search;
    this.container = container;
    this.input = input;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchInputBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.ivSearch;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root that is not a LinearLayout throws
      // ClassCastException even when every id is present.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.textInputEditText;
      TextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // container and the first argument are the same view, cast twice.
      return new SearchInputBinding((LinearLayout) rootView, search, container, input, inputLayout);
    }
    // Example: if ivSearch is found but textInputEditText is not, the message ends with
    // id/textInputEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
