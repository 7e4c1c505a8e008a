/*
 * Holds one integer view resource id as a compile-time constant.
 */
package app.ids;

public final class ViewIds {
    // Resource id
    public static final int viewId = 2131362592;
}
