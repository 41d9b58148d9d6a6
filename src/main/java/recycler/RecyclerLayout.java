/*
 * A view group that records its latest height from onSizeChanged and places no children in
 * onLayout.
 */
package recycler;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A list's layout; height is kept from its size.
 */
public class RecyclerLayout extends ViewGroup {
    public int height;

    public RecyclerLayout(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        height = h;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
