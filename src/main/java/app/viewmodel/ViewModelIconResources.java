/*
 * Holds one mutable static resource identifier for an icon.
 */
package app.viewmodel;

/** Resource identifier. */
public abstract class ViewModelIconResources {
  public static int iconResId = 2131231256;
}
