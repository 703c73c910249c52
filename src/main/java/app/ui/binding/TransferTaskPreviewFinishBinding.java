/*
 * Binds the item_transfer_task_preview_finish layout, whose root is a NestedScrollView, into 26
 * typed fields. These are three LPButton actions, several ConstraintLayout, LinearLayout,
 * RelativeLayout and LinearLayoutCompat sections, two plain View dividers, an image, a
 * RecyclerView, a nested NestedScrollView and eleven text views. inflate builds the tree and calls
 * bind. bind looks up all 26 children in a fixed order and builds the instance only when all are
 * present; otherwise it throws a NullPointerException naming the first missing id. The fields are
 * final, so the binding stays tied to the tree passed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavivik.commonandroid.button.LPButton;
import com.quavivik.services.driver.R;

public final class TransferTaskPreviewFinishBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    /**
     * The three action buttons are LPButton, not Button, so their ids in the layout must be on
     * LPButton views, or the assignments in bind throw ClassCastException.
     */
    @NonNull
    public final LPButton btnDeleteTransferTask;

    @NonNull
    public final LPButton btnEditPaket;

    @NonNull
    public final LPButton btnSwitchCourier;

    @NonNull
    public final ConstraintLayout contentHeaderLayout;

    @NonNull
    public final LinearLayout courierSectionLayout;

    @NonNull
    public final ConstraintLayout reasonSectionLayout;

    @NonNull
    public final ConstraintLayout taskContentLayout;

    /**
     * Typed as plain View, so any view class with this id is accepted; addTransferTaskDivider
     * works the same way.
     */
    @NonNull
    public final View contentDivider;

    @NonNull
    public final RelativeLayout taskContentCard;

    @NonNull
    public final View addTransferTaskDivider;

    @NonNull
    public final ImageView ivReasonCodReject;

    @NonNull
    public final LinearLayout courierNameLayout;

    @NonNull
    public final LinearLayoutCompat llHeaderSection;

    /**
     * Resolved by id like the other children, while rootView comes from casting the view given to
     * bind. Because findChildViewById never returns the root, this is a NestedScrollView inside
     * the layout, not the root.
     */
    @NonNull
    public final NestedScrollView nsFinishTfTask;

    /**
     * Only the RecyclerView itself is bound; its items are not resolved by this class.
     */
    @NonNull
    public final RecyclerView rvTasks;

    @NonNull
    public final TextView tvCourierId;

    @NonNull
    public final TextView tvCourierName;

    @NonNull
    public final TextView tvHeaderSectionTitle;

    @NonNull
    public final TextView tvReasonCodReject;

    @NonNull
    public final TextView tvReasonTransferTitle;

    @NonNull
    public final TextView tvTotalJob;

    @NonNull
    public final TextView tvTotalJobTitle;

    @NonNull
    public final TextView tvTotalKoli;

    @NonNull
    public final TextView tvTotalKoliTitle;

    @NonNull
    public final TextView tvTransferCardHeader;

    @NonNull
    public final TextView tvTransferHeader;

    /**
     * Eleven parameters are TextView and three are ConstraintLayout, so swapping two arguments of
     * one type still compiles; the call at the end of bind must keep this exact order.
     */
    private TransferTaskPreviewFinishBinding(@NonNull NestedScrollView rootView,
            @NonNull LPButton btnDeleteTransferTask, @NonNull LPButton btnEditPaket,
            @NonNull LPButton btnSwitchCourier, @NonNull ConstraintLayout contentHeaderLayout,
            @NonNull LinearLayout courierSectionLayout, @NonNull ConstraintLayout reasonSectionLayout,
            @NonNull ConstraintLayout taskContentLayout, @NonNull View contentDivider,
            @NonNull RelativeLayout taskContentCard, @NonNull View addTransferTaskDivider,
            @NonNull ImageView ivReasonCodReject, @NonNull LinearLayout courierNameLayout,
            @NonNull LinearLayoutCompat llHeaderSection,
            @NonNull NestedScrollView nsFinishTfTask, @NonNull RecyclerView rvTasks,
            @NonNull TextView tvCourierId, @NonNull TextView tvCourierName,
            @NonNull TextView tvHeaderSectionTitle, @NonNull TextView tvReasonCodReject,
            @NonNull TextView tvReasonTransferTitle, @NonNull TextView tvTotalJob,
            @NonNull TextView tvTotalJobTitle, @NonNull TextView tvTotalKoli,
            @NonNull TextView tvTotalKoliTitle, @NonNull TextView tvTransferCardHeader,
            @NonNull TextView tvTransferHeader) {
        this.rootView = rootView;
        this.btnDeleteTransferTask = btnDeleteTransferTask;
        this.btnEditPaket = btnEditPaket;
        this.btnSwitchCourier = btnSwitchCourier;
        this.contentHeaderLayout = contentHeaderLayout;
        this.courierSectionLayout = courierSectionLayout;
        this.reasonSectionLayout = reasonSectionLayout;
        this.taskContentLayout = taskContentLayout;
        this.contentDivider = contentDivider;
        this.taskContentCard = taskContentCard;
        this.addTransferTaskDivider = addTransferTaskDivider;
        this.ivReasonCodReject = ivReasonCodReject;
        this.courierNameLayout = courierNameLayout;
        this.llHeaderSection = llHeaderSection;
        this.nsFinishTfTask = nsFinishTfTask;
        this.rvTasks = rvTasks;
        this.tvCourierId = tvCourierId;
        this.tvCourierName = tvCourierName;
        this.tvHeaderSectionTitle = tvHeaderSectionTitle;
        this.tvReasonCodReject = tvReasonCodReject;
        this.tvReasonTransferTitle = tvReasonTransferTitle;
        this.tvTotalJob = tvTotalJob;
        this.tvTotalJobTitle = tvTotalJobTitle;
        this.tvTotalKoli = tvTotalKoli;
        this.tvTotalKoliTitle = tvTotalKoliTitle;
        this.tvTransferCardHeader = tvTransferCardHeader;
        this.tvTransferHeader = tvTransferHeader;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        // Returns the outer NestedScrollView, the view that gets attached to a parent, not
        // nsFinishTfTask.
        return rootView;
    }

    @NonNull
    public static TransferTaskPreviewFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout resource is item_transfer_task_preview_finish. Its ids must match every R.id
        // used in bind, and the parent only supplies layout parameters unless attachToParent is
        // true, which then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_transfer_task_preview_finish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransferTaskPreviewFinishBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each lookup sets id first, so a break leaves id on the earliest missing view in this
        // order. For example, if btnEditPaket and tvTransferHeader are both absent, only
        // btnEditPaket is reported, and none of the 24 later lookups run.
        missingId: {
            id = R.id.btnDeleteTransferTask;
            LPButton btnDeleteTransferTask = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteTransferTask == null) {
                break missingId;
            }

            id = R.id.btnEditPaket;
            LPButton btnEditPaket = ViewBindings.findChildViewById(rootView, id);
            if (btnEditPaket == null) {
                break missingId;
            }

            id = R.id.btnSwitchCourier;
            LPButton btnSwitchCourier = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitchCourier == null) {
                break missingId;
            }

            // Several fields are named differently from their ids: contentHeaderLayout from
            // clContentHeader, courierSectionLayout from clHeaderCourierSection,
            // reasonSectionLayout from clReasonSection and taskContentLayout from clTaskContent.
            // Layout edits must match these R.id names.
            id = R.id.clContentHeader;
            ConstraintLayout contentHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentHeaderLayout == null) {
                break missingId;
            }

            id = R.id.clHeaderCourierSection;
            // The declared LinearLayout type decides the check: a view of another class under this
            // id throws ClassCastException on assignment, not the missing-view error.
            LinearLayout courierSectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (courierSectionLayout == null) {
                break missingId;
            }

            id = R.id.clReasonSection;
            ConstraintLayout reasonSectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (reasonSectionLayout == null) {
                break missingId;
            }

            id = R.id.clTaskContent;
            ConstraintLayout taskContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (taskContentLayout == null) {
                break missingId;
            }

            id = R.id.contentDivider;
            View contentDivider = ViewBindings.findChildViewById(rootView, id);
            if (contentDivider == null) {
                break missingId;
            }

            id = R.id.cvTaskContent;
            // taskContentCard comes from cvTaskContent and is typed RelativeLayout, so the view
            // under that id must be a RelativeLayout or a subclass of it.
            RelativeLayout taskContentCard = ViewBindings.findChildViewById(rootView, id);
            if (taskContentCard == null) {
                break missingId;
            }

            id = R.id.dividerAddTransferTask;
            // addTransferTaskDivider comes from dividerAddTransferTask; like contentDivider, it
            // accepts any View.
            View addTransferTaskDivider = ViewBindings.findChildViewById(rootView, id);
            if (addTransferTaskDivider == null) {
                break missingId;
            }

            id = R.id.ivReasonCodReject;
            ImageView ivReasonCodReject = ViewBindings.findChildViewById(rootView, id);
            if (ivReasonCodReject == null) {
                break missingId;
            }

            id = R.id.llCourierName;
            // courierNameLayout comes from llCourierName, so renaming the field does not affect
            // lookup and renaming the id does.
            LinearLayout courierNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (courierNameLayout == null) {
                break missingId;
            }

            id = R.id.llHeaderSection;
            LinearLayoutCompat llHeaderSection = ViewBindings.findChildViewById(rootView, id);
            if (llHeaderSection == null) {
                break missingId;
            }

            id = R.id.nsFinishTfTask;
            // Searched below the root, so a layout that has only the root NestedScrollView, and no
            // inner one with this id, breaks here.
            NestedScrollView nsFinishTfTask = ViewBindings.findChildViewById(rootView, id);
            if (nsFinishTfTask == null) {
                break missingId;
            }

            id = R.id.rvTasks;
            RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
            if (rvTasks == null) {
                break missingId;
            }

            id = R.id.tvCourierId;
            TextView tvCourierId = ViewBindings.findChildViewById(rootView, id);
            if (tvCourierId == null) {
                break missingId;
            }

            id = R.id.tvCourierName;
            TextView tvCourierName = ViewBindings.findChildViewById(rootView, id);
            if (tvCourierName == null) {
                break missingId;
            }

            id = R.id.tvHeaderSectionTitle;
            TextView tvHeaderSectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderSectionTitle == null) {
                break missingId;
            }

            id = R.id.tvReasonCodReject;
            TextView tvReasonCodReject = ViewBindings.findChildViewById(rootView, id);
            if (tvReasonCodReject == null) {
                break missingId;
            }

            id = R.id.tvReasonTransferTitle;
            TextView tvReasonTransferTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvReasonTransferTitle == null) {
                break missingId;
            }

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

            id = R.id.tvTransferCardHeader;
            TextView tvTransferCardHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferCardHeader == null) {
                break missingId;
            }

            id = R.id.tvTransferHeader;
            TextView tvTransferHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferHeader == null) {
                break missingId;
            }

            // The root cast comes only after all 26 lookups succeed, so a root that is not a
            // NestedScrollView fails with ClassCastException at this point, after every child has
            // been found.
            return new TransferTaskPreviewFinishBinding((NestedScrollView) rootView, btnDeleteTransferTask,
                    btnEditPaket, btnSwitchCourier, contentHeaderLayout, courierSectionLayout, reasonSectionLayout,
                    taskContentLayout, contentDivider, taskContentCard, addTransferTaskDivider, ivReasonCodReject,
                    courierNameLayout, llHeaderSection, nsFinishTfTask, rvTasks, tvCourierId, tvCourierName,
                    tvHeaderSectionTitle, tvReasonCodReject, tvReasonTransferTitle, tvTotalJob, tvTotalJobTitle,
                    tvTotalKoli, tvTotalKoliTitle, tvTransferCardHeader, tvTransferHeader);
        }
        // getResourceName gives the full package:id/entry name of the first id not found, and that
        // name is appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
