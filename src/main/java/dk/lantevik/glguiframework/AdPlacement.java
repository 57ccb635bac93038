/*
 * Three placement values; GLGUIDialogBuilder centers dialogs with None.
 */
package dk.lantevik.glguiframework;

public enum AdPlacement {
  Top, Bottom, None
}
