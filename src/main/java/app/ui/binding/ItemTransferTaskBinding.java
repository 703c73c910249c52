/*
 * Binds the item_transfer_task layout, whose root is a CardView, into typed fields. These are the
 * root, a set of layout containers, a nested ItemTaskBinding for an included sub-layout, and many
 * text and image views. inflate creates the views and passes the root to bind. bind looks up every
 * required child by id in a fixed order, delegates the include to ItemTaskBinding.bind, and throws
 * NullPointerException naming the first id it cannot find. The root fills both rootView and
 * cardView, so those fields are one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.quavivik.services.driver.R;

public final class ItemTransferTaskBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind also stores this same view in cardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout clContentHeader;

    @NonNull
    public final ConstraintLayout clHeader;

    @NonNull
    public final ConstraintLayout clOtherJob;

    /**
     * Typed as plain View, as is divider. Only View methods are available without a cast, and the
     * layout may use any view class under these ids.
     */
    @NonNull
    public final View contentDivider;

    /**
     * The same instance as rootView, because bind takes it from the root by cast rather than by
     * lookup.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final View divider;

    /**
     * A FlexboxLayout from the flexbox library. The view under this id must be that class, or
     * binding fails with ClassCastException.
     */
    @NonNull
    public final FlexboxLayout flBundleProductType;

    @NonNull
    public final FrameLayout flTaskContent;

    @NonNull
    public final ImageView imgContactReceiver;

    @NonNull
    public final ImageView imgTimeLimitInfo;

    /**
     * LinearLayoutCompat is the AppCompat class, not android.widget.LinearLayout. The layout must
     * declare this exact class under this id.
     */
    @NonNull
    public final LinearLayoutCompat llTaskContent;

    /**
     * A nested binding for an included sub-layout. Its own views are checked by
     * ItemTaskBinding.bind when this binding is built.
     */
    @NonNull
    public final ItemTaskBinding taskContent;

    @NonNull
    public final TextView tvOtherJob;

    @NonNull
    public final TextView tvOtherTaskBigpack;

    @NonNull
    public final TextView tvOtherTaskBosspack;

    @NonNull
    public final TextView tvOtherTaskJagopack;

    /**
     * One of eight tvOtherTask fields bound under ids of the same names. Each is required, so
     * removing any of them from the layout makes bind throw.
     */
    @NonNull
    public final TextView tvOtherTaskOnepack;

    @NonNull
    public final TextView tvOtherTaskOtopack150;

    @NonNull
    public final TextView tvOtherTaskOtopack250;

    @NonNull
    public final TextView tvOtherTaskRegpack;

    @NonNull
    public final TextView tvOtherTaskRegular;

    @NonNull
    public final TextView tvSeeDetail;

    @NonNull
    public final TextView tvTotalJob;

    @NonNull
    public final TextView tvTotalJobTitle;

    @NonNull
    public final TextView tvTotalKoli;

    @NonNull
    public final TextView tvTotalKoliTitle;

    @NonNull
    public final TextView tvTransferActor;

    @NonNull
    public final TextView tvTransferActorTitle;

    @NonNull
    public final TextView tvTransferLimitTitle;

    @NonNull
    public final TextView tvTransferTimeLimit;

    /**
     * Private, so instances exist only after bind has found all thirty-one child views and bound
     * the nested task content.
     */
    private ItemTransferTaskBinding(@NonNull CardView rootView,
            @NonNull ConstraintLayout clContentHeader, @NonNull ConstraintLayout clHeader,
            @NonNull ConstraintLayout clOtherJob, @NonNull View contentDivider,
            @NonNull CardView cardView, @NonNull View divider,
            @NonNull FlexboxLayout flBundleProductType, @NonNull FrameLayout flTaskContent,
            @NonNull ImageView imgContactReceiver, @NonNull ImageView imgTimeLimitInfo,
            @NonNull LinearLayoutCompat llTaskContent, @NonNull ItemTaskBinding taskContent,
            @NonNull TextView tvOtherJob, @NonNull TextView tvOtherTaskBigpack,
            @NonNull TextView tvOtherTaskBosspack, @NonNull TextView tvOtherTaskJagopack,
            @NonNull TextView tvOtherTaskOnepack, @NonNull TextView tvOtherTaskOtopack150,
            @NonNull TextView tvOtherTaskOtopack250, @NonNull TextView tvOtherTaskRegpack,
            @NonNull TextView tvOtherTaskRegular, @NonNull TextView tvSeeDetail,
            @NonNull TextView tvTotalJob, @NonNull TextView tvTotalJobTitle,
            @NonNull TextView tvTotalKoli, @NonNull TextView tvTotalKoliTitle,
            @NonNull TextView tvTransferActor, @NonNull TextView tvTransferActorTitle,
            @NonNull TextView tvTransferLimitTitle, @NonNull TextView tvTransferTimeLimit) {
        this.rootView = rootView;
        this.clContentHeader = clContentHeader;
        this.clHeader = clHeader;
        this.clOtherJob = clOtherJob;
        this.contentDivider = contentDivider;
        this.cardView = cardView;
        this.divider = divider;
        this.flBundleProductType = flBundleProductType;
        this.flTaskContent = flTaskContent;
        this.imgContactReceiver = imgContactReceiver;
        this.imgTimeLimitInfo = imgTimeLimitInfo;
        this.llTaskContent = llTaskContent;
        this.taskContent = taskContent;
        this.tvOtherJob = tvOtherJob;
        this.tvOtherTaskBigpack = tvOtherTaskBigpack;
        this.tvOtherTaskBosspack = tvOtherTaskBosspack;
        this.tvOtherTaskJagopack = tvOtherTaskJagopack;
        this.tvOtherTaskOnepack = tvOtherTaskOnepack;
        this.tvOtherTaskOtopack150 = tvOtherTaskOtopack150;
        this.tvOtherTaskOtopack250 = tvOtherTaskOtopack250;
        this.tvOtherTaskRegpack = tvOtherTaskRegpack;
        this.tvOtherTaskRegular = tvOtherTaskRegular;
        this.tvSeeDetail = tvSeeDetail;
        this.tvTotalJob = tvTotalJob;
        this.tvTotalJobTitle = tvTotalJobTitle;
        this.tvTotalKoli = tvTotalKoli;
        this.tvTotalKoliTitle = tvTotalKoliTitle;
        this.tvTransferActor = tvTransferActor;
        this.tvTransferActorTitle = tvTransferActorTitle;
        this.tvTransferLimitTitle = tvTransferLimitTitle;
        this.tvTransferTimeLimit = tvTransferTimeLimit;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflates with attach set to false, then attaches by hand when asked, so bind always receives
     * the inflated CardView root. If attachToParent is true, parent must be non-null, or addView
     * throws NullPointerException.
     */
    @NonNull
    public static ItemTransferTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters for the root at this step.
        View root = inflater.inflate(R.layout.item_transfer_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemTransferTaskBinding.bind(root);
    }

    @NonNull
    public static ItemTransferTaskBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup. A break therefore leaves id naming the failed view,
        // and the first missing one in this order is reported.
        missingId: {
            id = R.id.clContentHeader;
            ConstraintLayout clContentHeader = ViewBindings.findChildViewById(rootView, id);
            if (clContentHeader == null) {
                break missingId;
            }

            id = R.id.clHeader;
            ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
            if (clHeader == null) {
                break missingId;
            }

            id = R.id.clOtherJob;
            ConstraintLayout clOtherJob = ViewBindings.findChildViewById(rootView, id);
            if (clOtherJob == null) {
                break missingId;
            }

            // findChildViewById returns null rather than throwing when no view has this id, which
            // is why each result is checked before use.
            id = R.id.contentDivider;
            View contentDivider = ViewBindings.findChildViewById(rootView, id);
            if (contentDivider == null) {
                break missingId;
            }

            // The cast leaves id unchanged. If the root is not a CardView, this throws
            // ClassCastException immediately, before any later lookup runs.
            CardView cardView = (CardView) rootView;

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The assignment fixes the expected type. A different view class under
            // flBundleProductType throws ClassCastException here, not the missing-view error.
            id = R.id.flBundleProductType;
            FlexboxLayout flBundleProductType = ViewBindings.findChildViewById(rootView, id);
            if (flBundleProductType == null) {
                break missingId;
            }

            id = R.id.flTaskContent;
            FrameLayout flTaskContent = ViewBindings.findChildViewById(rootView, id);
            if (flTaskContent == null) {
                break missingId;
            }

            id = R.id.imgContactReceiver;
            ImageView imgContactReceiver = ViewBindings.findChildViewById(rootView, id);
            if (imgContactReceiver == null) {
                break missingId;
            }

            id = R.id.imgTimeLimitInfo;
            ImageView imgTimeLimitInfo = ViewBindings.findChildViewById(rootView, id);
            if (imgTimeLimitInfo == null) {
                break missingId;
            }

            // Must resolve to LinearLayoutCompat. A plain LinearLayout under this id would fail at
            // this assignment.
            id = R.id.llTaskContent;
            LinearLayoutCompat llTaskContent = ViewBindings.findChildViewById(rootView, id);
            if (llTaskContent == null) {
                break missingId;
            }

            // The include is fetched as a plain View. Its concrete type is left for
            // ItemTaskBinding.bind to handle.
            id = R.id.taskContent;
            View taskContent = ViewBindings.findChildViewById(rootView, id);
            if (taskContent == null) {
                break missingId;
            }
            // This nested bind can throw its own exception for a view missing inside the include.
            // That failure escapes here, before the remaining lookups run.
            ItemTaskBinding binding_taskContent = ItemTaskBinding.bind(taskContent);

            id = R.id.tvOtherJob;
            TextView tvOtherJob = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherJob == null) {
                break missingId;
            }

            // The eight other-task lookups run in this order. If several of those views are
            // absent, tvOtherTaskBigpack is the one reported.
            id = R.id.tvOtherTaskBigpack;
            TextView tvOtherTaskBigpack = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherTaskBigpack == null) {
                break missingId;
            }

            id = R.id.tvOtherTaskBosspack;
            TextView tvOtherTaskBosspack = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherTaskBosspack == null) {
                break missingId;
            }

            id = R.id.tvOtherTaskJagopack;
            TextView tvOtherTaskJagopack = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherTaskJagopack == null) {
                break missingId;
            }

            id = R.id.tvOtherTaskOnepack;
            TextView tvOtherTaskOnepack = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherTaskOnepack == null) {
                break missingId;
            }

            id = R.id.tvOtherTaskOtopack150;
            TextView tvOtherTaskOtopack150 = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherTaskOtopack150 == null) {
                break missingId;
            }

            id = R.id.tvOtherTaskOtopack250;
            TextView tvOtherTaskOtopack250 = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherTaskOtopack250 == null) {
                break missingId;
            }

            id = R.id.tvOtherTaskRegpack;
            TextView tvOtherTaskRegpack = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherTaskRegpack == null) {
                break missingId;
            }

            id = R.id.tvOtherTaskRegular;
            TextView tvOtherTaskRegular = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherTaskRegular == null) {
                break missingId;
            }

            id = R.id.tvSeeDetail;
            TextView tvSeeDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeDetail == null) {
                break missingId;
            }

            // The total and transfer text views are each looked up next to their title views.
            // Every one is required, so the layout must keep both the value and the title under
            // these ids.
            id = R.id.tvTotalJob;
            TextView tvTotalJob = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalJob == null) {
                break missingId;
            }

            id = R.id.tvTotalJobTitle;
            TextView tvTotalJobTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalJobTitle == null) {
                break missingId;
            }

            id = R.id.tvTotalKoli;
            TextView tvTotalKoli = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalKoli == null) {
                break missingId;
            }

            id = R.id.tvTotalKoliTitle;
            TextView tvTotalKoliTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalKoliTitle == null) {
                break missingId;
            }

            id = R.id.tvTransferActor;
            TextView tvTransferActor = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferActor == null) {
                break missingId;
            }

            id = R.id.tvTransferActorTitle;
            TextView tvTransferActorTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferActorTitle == null) {
                break missingId;
            }

            id = R.id.tvTransferLimitTitle;
            TextView tvTransferLimitTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferLimitTitle == null) {
                break missingId;
            }

            id = R.id.tvTransferTimeLimit;
            TextView tvTransferTimeLimit = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferTimeLimit == null) {
                break missingId;
            }

            // The root is cast again for the rootView argument. By now it is known to be a
            // CardView, because the earlier cast to cardView succeeded.
            return new ItemTransferTaskBinding((CardView) rootView, clContentHeader, clHeader,
                    clOtherJob, contentDivider, cardView, divider, flBundleProductType, flTaskContent,
                    imgContactReceiver, imgTimeLimitInfo, llTaskContent, binding_taskContent,
                    tvOtherJob, tvOtherTaskBigpack, tvOtherTaskBosspack, tvOtherTaskJagopack,
                    tvOtherTaskOnepack, tvOtherTaskOtopack150, tvOtherTaskOtopack250,
                    tvOtherTaskRegpack, tvOtherTaskRegular, tvSeeDetail, tvTotalJob,
                    tvTotalJobTitle, tvTotalKoli, tvTotalKoliTitle, tvTransferActor,
                    tvTransferActorTitle, tvTransferLimitTitle, tvTransferTimeLimit);
        }
        // Reached only through a break. Example: if tvSeeDetail is absent, id holds
        // R.id.tvSeeDetail, and getResourceName turns it into the full name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
