// Stands in for the disk cache whose monitor guards its editors.
package m5;

/** A disk cache; its monitor is held while an editor changes state. */
public final class g_2 {
}
