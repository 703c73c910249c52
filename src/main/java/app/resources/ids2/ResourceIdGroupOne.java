/*
 * Holds four fixed int constants for other code to refer to by name; as compile-time constants,
 * their values are inlined into the callers.
 */
package app.resources.ids2;

public final class ResourceIdGroupOne {
  public static final int firstId = 0x7f040000;

  public static final int secondId = 0x7f040001;

  public static final int thirdId = 0x7f040002;

  public static final int fourthId = 0x7f040050;
}
