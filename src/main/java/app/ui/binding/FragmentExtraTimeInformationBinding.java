package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

/**
 * The type Fragment extra time information binding.
 */
public final class FragmentExtraTimeInformationBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind makes it the same ScrollView object as scrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * The Scroll view.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * The Tv bullet 1.
   */
  @NonNull
  public final TextView tvBullet1;

  /**
   * The Tv bullet 2.
   */
  @NonNull
  public final TextView tvBullet2;

  /**
   * The Tv bullet 3.
   */
  @NonNull
  public final TextView tvBullet3;

  private FragmentExtraTimeInformationBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ivClose, @NonNull ScrollView scrollView, @NonNull TextView tvBullet1,
      @NonNull TextView tvBullet2, @NonNull TextView tvBullet3) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.scrollView = scrollView;
    this.tvBullet1 = tvBullet1;
    this.tvBullet2 = tvBullet2;
    this.tvBullet3 = tvBullet3;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflate fragment extra time information binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the fragment extra time information binding
   */
  @NonNull
  public static FragmentExtraTimeInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root take its layout params from parent; the add
    // happens below, so it is done only once.
    View root = inflater.inflate(R.layout.fragment_extra_time_information, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentExtraTimeInformationBinding.bind(root);
  }

  /**
   * Bind fragment extra time information binding.
   *
   * @param rootView the root view
   * @return the fragment extra time information binding
   */
  @NonNull
  public static FragmentExtraTimeInformationBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id set for the error message.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root itself is reused, not looked up, so a root of another type throws
      // ClassCastException here instead of giving the missing-view error.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tvBullet1;
      TextView tvBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet1 == null) {
        break missingId;
      }

      id = R.id.tvBullet2;
      TextView tvBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet2 == null) {
        break missingId;
      }

      id = R.id.tvBullet3;
      TextView tvBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet3 == null) {
        break missingId;
      }

      return new FragmentExtraTimeInformationBinding((ScrollView) rootView, ivClose, scrollView,
          tvBullet1, tvBullet2, tvBullet3);
    }
    // id still holds the first id not found, e.g. R.id.tvBullet2 when ivClose and tvBullet1 both
    // exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
