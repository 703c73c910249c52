// Stand-in for the chat UI kit's header component base (the app's ui/chat/ChannelHeaderFragment.java extends it as
// ui.chat.BaseModuleFragment), which no registry serves: it makes the screen's HeaderView, shows the params' custom
// title, and hands header taps to the listener set on it.
package com.sendbird.uikit.modules.components;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.widgets.HeaderView;

public class BaseModuleFragment {
    private final BaseModuleParams params;
    @Nullable
    private View view;
    @Nullable
    private View.OnClickListener headerClickListener;

    public BaseModuleFragment(@NonNull BaseModuleParams params) {
        this.params = params;
    }

    @NonNull
    public BaseModuleParams getParams() {
        return params;
    }

    /** Applies the screen's arguments to the params, before the view is made. */
    public void applyArguments(@NonNull Context context, @Nullable Bundle args) {
        if (args != null) {
            params.applyBundle(context, args);
        }
    }

    @Nullable
    public View onCreateView(@NonNull Context context, @NonNull LayoutInflater inflater,
                             @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        HeaderView header = new HeaderView(context);
        if (params.getCustomTitle() != null) {
            header.getTitleTextView().setText(params.getCustomTitle());
        }
        header.setOnClickListener(v -> {
            if (headerClickListener != null) {
                headerClickListener.onClick(v);
            }
        });
        view = header;
        return header;
    }

    @Nullable
    public View getView() {
        return view;
    }

    public void setOnHeaderClickListener(@Nullable View.OnClickListener listener) {
        headerClickListener = listener;
    }

    public static class BaseModuleParams {
        @Nullable
        private String customTitle;

        protected BaseModuleParams() {
        }

        @Nullable
        public String getCustomTitle() {
            return customTitle;
        }

        @NonNull
        protected BaseModuleParams applyBundle(@NonNull Context context, @NonNull Bundle args) {
            if (args.containsKey("KEY_HEADER_TITLE")) {
                customTitle = args.getString("KEY_HEADER_TITLE");
            }
            return this;
        }
    }
}
