/*
 * Enum of three constants, no fields; ordinals follow declaration order.
 */
package app.chat.model;

public enum ChatSection {
  Chat, Profile, QuoteReply
}
