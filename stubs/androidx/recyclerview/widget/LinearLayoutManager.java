/* Stand-in for androidx's LinearLayoutManager: rows one after another, in reverse when asked. */
package androidx.recyclerview.widget;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Adds every row to a LinearLayout, unlike androidx, which recycles row views; reverse puts each
 * new row first.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = LinearLayout.VERTICAL;

    private final int orientation;
    private final boolean reverse;

    /** orientation: 0 horizontal, 1 vertical, as LinearLayout counts them. */
    public LinearLayoutManager(int orientation, boolean reverse) {
        this.orientation = orientation;
        this.reverse = reverse;
    }

    @Override
    void place(LinearLayout rows, View row) {
        rows.setOrientation(orientation);
        rows.addView(row, reverse ? 0 : rows.getChildCount());
    }
}
