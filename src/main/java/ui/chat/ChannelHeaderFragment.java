/*
 * Header module for a group-chat channel screen, built on the Sendbird UIKit base module fragment.
 * onCreateView hides the description and sets profile visibility from the params; updateHeader
 * fills title and image from a channel; setDescription shows or hides the typing text. Both later
 * methods act only once the view exists and is a HeaderView, so calls before onCreateView or with
 * another view do nothing.
 */
package ui.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.widgets.HeaderView;

import channel.GroupChannel;

import com.sendbird.uikit.modules.components.BaseModuleFragment;
import com.sendbird.uikit.utils.ChannelUiUtils;
import android.text.TextUtils;

public class ChannelHeaderFragment extends BaseModuleFragment {
    public ChannelHeaderFragment() {
        super(new ChannelHeaderParams());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull Context context, @NonNull LayoutInflater inflater,
                             @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(context, inflater, parent, savedInstanceState);

        // If the base class returns some other view, it is returned untouched and these header
        // settings are skipped.
        if (view instanceof HeaderView) {
            HeaderView headerView = (HeaderView) view;
            // The description starts hidden; only setDescription with non-empty text shows it
            // again.
            headerView.getDescriptionTextView().setVisibility(View.GONE);
            // The outer class can read this private params field directly because
            // ChannelHeaderParams is nested in it.
            headerView.getProfileView().setVisibility((getParams().useHeaderProfileImage) ? View.VISIBLE : View.GONE);
        }

        return view;
    }

    public void updateHeader(@NonNull GroupChannel channel) {
        View view = getView();
        if (!(view instanceof HeaderView)) {
            return;
        }

        HeaderView headerView = (HeaderView) view;
        // A custom title wins: the title derived from the channel is applied only when none is
        // set.
        if (getParams().getCustomTitle() == null) {
            String channelTitle = ChannelUiUtils.getChannelTitle(headerView.getContext(), channel);
            headerView.getTitleTextView().setText(channelTitle);
        }

        if (getParams().useHeaderProfileImage) {
            ChannelUiUtils.loadChannelImage(headerView.getProfileView(), channel);
        }
    }

    public void setDescription(@Nullable String description) {
        View view = getView();
        if (!(view instanceof HeaderView)) {
            return;
        }

        // With the typing indicator off, the description stays as onCreateView left it, hidden.
        if (!getParams().useTypingIndicator) {
            return;
        }

        HeaderView headerView = (HeaderView) view;
        // Null and empty both hide the line, so an empty string clears the indicator rather than
        // showing a blank row.
        if (TextUtils.isEmpty(description)) {
            headerView.getDescriptionTextView().setVisibility(View.GONE);
        } else {
            headerView.getDescriptionTextView().setVisibility(View.VISIBLE);
            headerView.getDescriptionTextView().setText(description);
        }
    }

    @NonNull
    @Override
    public ChannelHeaderParams getParams() {
        // The cast holds because the only constructor hands a ChannelHeaderParams to the base
        // class.
        return (ChannelHeaderParams) super.getParams();
    }

    public static class ChannelHeaderParams extends BaseModuleParams {
        /**
         * Both options default to true, so a missing bundle key leaves the feature on.
         */
        private boolean useTypingIndicator = true;
        private boolean useHeaderProfileImage = true;

        protected ChannelHeaderParams() {
        }

        @NonNull
        @Override
        protected ChannelHeaderParams applyBundle(@NonNull Context context, @NonNull Bundle args) {
            super.applyBundle(context, args);

            // A key is applied only when present; absent keys keep the current value rather than
            // resetting it to false.
            if (args.containsKey("KEY_USE_TYPING_INDICATOR")) {
                setUseTypingIndicator(args.getBoolean("KEY_USE_TYPING_INDICATOR"));
            }
            if (args.containsKey("KEY_USE_HEADER_PROFILE_IMAGE")) {
                setUseHeaderProfileImage(args.getBoolean("KEY_USE_HEADER_PROFILE_IMAGE"));
            }
            return this;
        }

        public void setUseTypingIndicator(boolean useTypingIndicator) {
            this.useTypingIndicator = useTypingIndicator;
        }

        public void setUseHeaderProfileImage(boolean useProfileImage) {
            this.useHeaderProfileImage = useProfileImage;
        }
    }
}
