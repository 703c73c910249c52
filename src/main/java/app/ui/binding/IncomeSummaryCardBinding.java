/*
 * Binds a layout whose root is a CardView holding a ProgressBar and two TextViews. There are no
 * inflate methods, so callers pass an already inflated view to bind. bind uses the root itself as
 * cardView and looks up the other three views by ID, throwing NullPointerException that names the
 * first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class IncomeSummaryCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ProgressBar progressBarIncomeAll;

  @NonNull
  public final TextView tvDateNow;

  @NonNull
  public final TextView tvTotalAmmountNow;

  private IncomeSummaryCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ProgressBar progressBarIncomeAll, @NonNull TextView tvDateNow,
      @NonNull TextView tvTotalAmmountNow) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.progressBarIncomeAll = progressBarIncomeAll;
    this.tvDateNow = tvDateNow;
    this.tvTotalAmmountNow = tvTotalAmmountNow;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncomeSummaryCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is used as cardView directly, so cardView and getRoot() are the same object. A
      // root that is not a CardView throws ClassCastException here, before any lookup.
      CardView cardView = (CardView) rootView;

      id = R.id.progressBarIncomeAll;
      ProgressBar progressBarIncomeAll = ViewBindings.findChildViewById(rootView, id);
      if (progressBarIncomeAll == null) {
        break missingId;
      }

      id = R.id.tvDateNow;
      TextView tvDateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvDateNow == null) {
        break missingId;
      }

      id = R.id.tvTotalAmmountNow;
      TextView tvTotalAmmountNow = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmmountNow == null) {
        break missingId;
      }

      return new IncomeSummaryCardBinding((CardView) rootView, cardView, progressBarIncomeAll,
          tvDateNow, tvTotalAmmountNow);
    }
    // Reached only after a break, when id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
