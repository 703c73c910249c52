package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavivik.services.driver.R;

import e1.a_2;
import e1.b_2;

/**
 * Has no inflate method and no root accessor, so it is only built by bind over a view inflated
 * elsewhere. That view's root must be a LinearLayout.
 */
public final class SearchInputBinding2 implements a_2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  private SearchInputBinding2(@NonNull LinearLayout rootView, @NonNull ImageView ivSearch,
      @NonNull TextInputEditText textInputEditText, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
  }

  @NonNull
  public static SearchInputBinding2 bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Each lookup records its id first, so a break reports the exact view that was not found.
      id = R.NavIds.ivSearch;
      ImageView ivSearch = b_2.a(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.NavIds.textInputEditText;
      TextInputEditText textInputEditText = b_2.a(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      id = R.NavIds.textInputLayout;
      TextInputLayout textInputLayout = b_2.a(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a wrong root type fails here
      // with ClassCastException.
      return new SearchInputBinding2((LinearLayout) rootView, ivSearch, textInputEditText,
          textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
