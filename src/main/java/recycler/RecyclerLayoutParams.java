/*
 * Margin layout params plus decorInsets, an empty Rect at creation, for the space that item
 * decorations take.
 */
package recycler;

import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * A list child's layout, with the insets of its decorations.
 */
public class RecyclerLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();

    public RecyclerLayoutParams(int width, int height) {
        super(width, height);
    }
}
