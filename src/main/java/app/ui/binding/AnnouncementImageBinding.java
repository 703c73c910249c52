/*
 * Binds an already inflated announcement-image layout, exposing its root LinearLayout twice, as
 * rootView and announceLayout, plus one required ImageView. There is no inflate method, so callers
 * inflate or include the layout themselves and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.services.driver.R;

public final class AnnouncementImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout announceLayout;

    @NonNull
    public final ImageView imgAnnounce;

    private AnnouncementImageBinding(@NonNull LinearLayout rootView,
                                     @NonNull LinearLayout announceLayout, @NonNull ImageView imgAnnounce) {
        this.rootView = rootView;
        this.announceLayout = announceLayout;
        this.imgAnnounce = imgAnnounce;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnnouncementImageBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the required child view if it is missing.
        int id;
        missingId: {
            id = R.id.imgAnnounce;
            ImageView imgAnnounce = ViewBindings.findChildViewById(rootView, id);
            if (imgAnnounce == null) {
                break missingId;
            }

            // The root doubles as announceLayout. It is cast only after the image lookup succeeds,
            // so a missing imgAnnounce is reported even if the root type is also wrong.
            LinearLayout announceLayout = (LinearLayout) rootView;
            return new AnnouncementImageBinding((LinearLayout) rootView, announceLayout, imgAnnounce);
        }
        // Reached only when imgAnnounce is absent, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
