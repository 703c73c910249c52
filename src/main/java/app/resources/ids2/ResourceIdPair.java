/*
 * Holds two fixed int constants; being compile-time constants, they are copied into the code that
 * uses them.
 */
package app.resources.ids2;

public final class ResourceIdPair {
  public static final int firstPairId = 0x7f09000a;

  public static final int secondPairId = 0x7f09000b;
}
