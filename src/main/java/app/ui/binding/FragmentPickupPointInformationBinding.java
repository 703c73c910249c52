/*
 * Wraps fragment_pickup_point_information, exposing a header TextView, a LinearLayout and a nested
 * LoadingDialogBinding built from an included view. bind finds the three children in order and
 * wraps the included one in its own binding. It then returns the full binding or throws, naming
 * the first missing ID. inflate creates the tree and passes its root to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class FragmentPickupPointInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a LoadingDialogBinding built from the view found under R.id.iDefaultPageLoading, not
   * that view itself. The constructor parameter keeps the ID's name.
   */
  @NonNull
  public final LoadingDialogBinding defaultPageLoading;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvHeader;

  private FragmentPickupPointInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingDialogBinding iDefaultPageLoading, @NonNull LinearLayout llContent,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.defaultPageLoading = iDefaultPageLoading;
    this.llContent = llContent;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickupPointInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot stays false so the inflated root,
    // not the parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_pickup_point_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickupPointInformationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iDefaultPageLoading;
      // The included view is first found as a plain View and null-checked. A missing include is
      // therefore reported under this layout's ID before LoadingDialogBinding.bind is called with
      // it.
      View iDefaultPageLoading = ViewBindings.findChildViewById(rootView, id);
      if (iDefaultPageLoading == null) {
        break missingId;
      }
      LoadingDialogBinding binding_iDefaultPageLoading = LoadingDialogBinding.bind(iDefaultPageLoading);

      // Reached only after the include has been bound; if llContent is absent, the nested binding
      // just built is discarded and the throw names R.id.llContent.
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, so a root of another class throws
      // ClassCastException only after all three children were found.
      return new FragmentPickupPointInformationBinding((ConstraintLayout) rootView,
          binding_iDefaultPageLoading, llContent, tvHeader);
    }
    // Converts the ID left in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
