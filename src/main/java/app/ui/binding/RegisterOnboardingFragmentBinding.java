/*
 * Inflates the register_onboarding_fragment layout, or binds an existing tree from it, and exposes
 * one image and two text views under a ConstraintLayout root. The inflate method calls bind after
 * an optional attach; bind checks the three ids in order and throws, naming the first absent one,
 * so a returned instance has all three views set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class RegisterOnboardingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from id ivImageOnboard.
   */
  @NonNull
  public final ImageView imageOnboard;

  /**
   * Bound from id tvDescriptionOnboard.
   */
  @NonNull
  public final TextView descriptionOnboard;

  /**
   * Bound from id tvTitleOnboard.
   */
  @NonNull
  public final TextView titleOnboard;

  private RegisterOnboardingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageOnboard, @NonNull TextView descriptionOnboard,
      @NonNull TextView titleOnboard) {
    this.rootView = rootView;
    this.imageOnboard = imageOnboard;
    this.descriptionOnboard = descriptionOnboard;
    this.titleOnboard = titleOnboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params since attach is false here; attaching is done below,
    // and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.register_onboarding_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterOnboardingFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.ivImageOnboard;
      ImageView imageOnboard = ViewBindings.findChildViewById(rootView, id);
      if (imageOnboard == null) {
        break missingId;
      }

      id = R.id.tvDescriptionOnboard;
      TextView descriptionOnboard = ViewBindings.findChildViewById(rootView, id);
      if (descriptionOnboard == null) {
        break missingId;
      }

      id = R.id.tvTitleOnboard;
      TextView titleOnboard = ViewBindings.findChildViewById(rootView, id);
      if (titleOnboard == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // three lookups passed.
      return new RegisterOnboardingFragmentBinding((ConstraintLayout) rootView, imageOnboard,
          descriptionOnboard, titleOnboard);
    }
    // Example: a tree with the image but no tvDescriptionOnboard reports id/tvDescriptionOnboard,
    // even if tvTitleOnboard is missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
