/*
 * Wraps the extra-time picker views so callers use typed fields instead of repeated lookups.
 * inflate builds the tree from R.layout.fragment_extra_time_picker and passes its root to bind.
 * bind resolves each required child by id and stores them all in one immutable instance; if any
 * child is absent it throws a NullPointerException naming the first absent id. getRoot returns the
 * ScrollView that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.commonandroid.dropdown.LPDropdownDA;
import com.quavivik.services.driver.R;
import com.quavivik.services.driver.widget.BulletTextView;

public final class ExtraTimePickerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSetExtraTime;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LPDropdownDA lpDdExtraTime;

  /**
   * The same object as the private root, because bind casts rootView instead of looking it up, so
   * this field can never be reported as missing.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final BulletTextView titleAlert;

  @NonNull
  public final BulletTextView titleAlert2;

  private ExtraTimePickerBinding(@NonNull ScrollView rootView, @NonNull Button btnSetExtraTime,
      @NonNull ImageView ivClose, @NonNull LPDropdownDA lpDdExtraTime,
      @NonNull ScrollView scrollView, @NonNull BulletTextView titleAlert,
      @NonNull BulletTextView titleAlert2) {
    this.rootView = rootView;
    this.btnSetExtraTime = btnSetExtraTime;
    this.ivClose = ivClose;
    this.lpDdExtraTime = lpDdExtraTime;
    this.scrollView = scrollView;
    this.titleAlert = titleAlert;
    this.titleAlert2 = titleAlert2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with parent but not attached, so the root takes its layout params from
   * parent, and then addView attaches it by hand. Because of this, parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static ExtraTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_extra_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. If both ivClose and titleAlert are absent, only ivClose is named.
   * A root that is not a ScrollView fails at the cast with ClassCastException instead.
   */
  @NonNull
  public static ExtraTimePickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnSetExtraTime;
      Button btnSetExtraTime = ViewBindings.findChildViewById(rootView, R.id.btnSetExtraTime);
      if (btnSetExtraTime == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lpDdExtraTime;
      LPDropdownDA lpDdExtraTime = ViewBindings.findChildViewById(rootView, R.id.lpDdExtraTime);
      if (lpDdExtraTime == null) {
        break missingId;
      }

      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.titleAlert;
      BulletTextView titleAlert = ViewBindings.findChildViewById(rootView, R.id.titleAlert);
      if (titleAlert == null) {
        break missingId;
      }

      id = R.id.titleAlert2;
      BulletTextView titleAlert2 = ViewBindings.findChildViewById(rootView, R.id.titleAlert2);
      if (titleAlert2 == null) {
        break missingId;
      }

      return new ExtraTimePickerBinding((ScrollView) rootView, btnSetExtraTime, ivClose,
          lpDdExtraTime, scrollView, titleAlert, titleAlert2);
    }
    // Reached only through a break, when id holds the last id assigned. getResourceName turns it
    // into the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
