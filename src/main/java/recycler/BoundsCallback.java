/*
 * Lets layout helpers read children and compare their start and end positions with the parent's.
 */
package recycler;

import android.view.View;

/**
 * The bounds of a list and of its children.
 */
public interface BoundsCallback {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View view);

    int getChildEnd(View view);
}
