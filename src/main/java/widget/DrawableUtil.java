package widget;

/** State sets of drawables. */
public final class DrawableUtil {

    public static final int[] STATE_SET = new int[0];

    private DrawableUtil() {
    }
}
