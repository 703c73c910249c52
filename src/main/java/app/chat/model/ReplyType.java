/*
 * Two constants, NONE and QUOTE_REPLY, with no fields or methods.
 */
package app.chat.model;

public enum ReplyType {
  NONE,
  QUOTE_REPLY
}
