/*
 * Four fixed int constants in a final class, where the names first to fourth map to four
 * consecutive values.
 */
package app.resources;

public final class ResourceIds {
  public static final int firstResId = 2131099710;
  public static final int fourthResId = 2131099713;
  public static final int secondResId = 2131099711;
  public static final int thirdResId = 2131099712;
}
