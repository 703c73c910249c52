/*
 * Binds a layout whose root is itself the emoji reaction view, so there are no child lookups. bind
 * checks for null, casts the root and stores the same object in both fields. inflate builds the
 * view from the layout resource and hands it straight to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sendbird.uikit.widgets.EmojiReactionView;

import app.resources.ids.LayoutIds;

import androidx.viewbinding.ViewBinding;

public final class EmojiReactionBinding implements ViewBinding {
  @NonNull
  private final EmojiReactionView rootView;

  @NonNull
  public final EmojiReactionView reactionView;

  private EmojiReactionBinding(@NonNull EmojiReactionView rootView,
      @NonNull EmojiReactionView reactionView) {
    this.rootView = rootView;
    this.reactionView = reactionView;
  }

  @NonNull
  public EmojiReactionView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiReactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent given only informs inflation; attaching happens afterwards through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.emojiReaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiReactionBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what stops a binding from being built
    // around a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws a ClassCastException here.
    EmojiReactionView reactionView = (EmojiReactionView) rootView;

    return new EmojiReactionBinding((EmojiReactionView) rootView, reactionView);
  }
}
