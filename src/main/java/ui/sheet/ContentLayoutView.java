/*
 * Builds a full-screen vertical layout with an optional header above a frame that stacks a list
 * view and a footer view. Each part gets its own themed context: the config resolves a base
 * content theme, and from it the header, list and footer theme attributes each select a child
 * theme that a cloned inflater then uses. Saved state, when present, updates the config before any
 * theme is resolved and is passed on to every part.
 */
package ui.sheet;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import app.resources.ids.ThemeAttr;
import app.resources.ids.ThemeUtils;

import ui.chat.FooterController;
import ui.chat.HeaderController;
import ui.chat.ListController;

public class ContentLayoutView extends LayoutFactory {

  private final ContentLayoutConfig config;
  private HeaderController header;
  private ListController list;
  private FooterController footer;

  public ContentLayoutView(Context context) {
    this(context, new ContentLayoutConfig(context));
  }

  public ContentLayoutView(Context context, ContentLayoutConfig config) {
    super();

    this.config = config;
    this.header = new HeaderController();
    // The header starts with its back button hidden; the other two parts keep their defaults.
    this.header.getConfig().setShowBackButton(false);
    this.list = new ListController();
    this.footer = new FooterController();
  }

  @Override
  public View createView(Context context, LayoutInflater inflater, Bundle savedState) {
    // Applied first so a restored theme id or header flag is what getThemeResId and useHeader
    // report below.
    if (savedState != null) { config.applyState(context, savedState); }

    // wrapped serves only as a theme source; the containers themselves are created with the plain
    // context.
    Context wrapped = new ContextThemeWrapper(context, config.getThemeResId());
    LinearLayout contentView = new LinearLayout(context);
    contentView.setLayoutParams(
        new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
    );
    contentView.setOrientation(LinearLayout.VERTICAL);

    // One TypedValue is reused for every lookup; each resolveAttribute overwrites resourceId
    // before it is read.
    TypedValue typedValue = new TypedValue();

    // With the header turned off, contentView holds only the frame.
    if(config.useHeader()){
      wrapped.getTheme().resolveAttribute(ThemeAttr.headerTheme, typedValue, true);
      Context headerContext = new ContextThemeWrapper(wrapped, typedValue.resourceId);
      LayoutInflater headerInflater = inflater.cloneInContext(headerContext);
      contentView.addView(header.createView(headerContext, headerInflater, contentView, savedState));
    }

    FrameLayout view = new FrameLayout(context);
    view.setLayoutParams(
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
    );

    // The list and the footer both go into this frame, the footer added last so it is drawn above
    // the list.
    contentView.addView(view);

    wrapped.getTheme().resolveAttribute(ThemeAttr.listTheme, typedValue, true);
    Context listContext = new ContextThemeWrapper(wrapped, typedValue.resourceId);
    LayoutInflater listInflater = inflater.cloneInContext(listContext);
    view.addView(list.createView(listContext, listInflater, view, savedState));

    wrapped.getTheme().resolveAttribute(ThemeAttr.footerTheme, typedValue, true);
    Context footerContext = new ContextThemeWrapper(wrapped, typedValue.resourceId);
    LayoutInflater footerInflater = inflater.cloneInContext(footerContext);
    view.addView(footer.createView(footerContext, footerInflater, view, savedState));

    return contentView;
  }

  public ListController getController() {
    return list;
  }

  public HeaderController getViewModel() {
    return header;
  }

  public ContentLayoutConfig getConfig() {
    return config;
  }

  public FooterController getState() {
    return footer;
  }

  /**
   * This class maintains the theme applied to {@link ContentLayoutView}.
   */
  public static class ContentLayoutConfig extends LayoutFactory.LayoutConfig {

    public ContentLayoutConfig(Context context) {
      this(context, ThemeUtils.defaultSource());
    }

    public ContentLayoutConfig(Context context, ThemeUtils.ThemeSource themeSource) {
      super(context, themeSource, ThemeAttr.contentTheme);
    }
  }
}
