/*
 * Stand-in for androidx's RecyclerView, whose fields FilePicker sets itself: a scrolling list that
 * shows one row per adapter item, hands its touch events to the item touch listeners (the one that
 * takes a gesture is kept as the intercepting one) and tells the child-attach listeners when a row
 * is attached.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a holder for every item at once inside a ScrollView, with no recycling. It does this only
 * when the list is attached to the window, so unlike androidx, setAdapter alone shows nothing.
 */
public class RecyclerView extends ScrollView {

    /** A touch listener that may take over the gestures made on the rows. */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView list, MotionEvent event);

        void onTouchEvent(RecyclerView list, MotionEvent event);
    }

    /** A listener told of each row that joins the list. */
    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View row);
    }

    public abstract static class ItemDecoration {
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class LayoutManager {
        abstract void place(LinearLayout rows, View row);
    }

    public List<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
    public OnItemTouchListener mInterceptingOnItemTouchListener;
    public List<OnChildAttachStateChangeListener> mOnChildAttachStateListeners;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final LinearLayout rows;
    private LayoutManager layoutManager;
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        addView(rows);
    }

    /** Rows keep their size here whatever is said. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Decorations are kept but never drawn or used for offsets, unlike androidx.
     */
    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
    }

    public void removeItemDecoration(ItemDecoration decoration) {
        decorations.remove(decoration);
    }

    /** The rows are laid out once the list joins the window, as listeners set up in onCreate expect. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showRows();
    }

    @SuppressWarnings("unchecked")
    private void showRows() {
        rows.removeAllViews();
        holders.clear();
        if (adapter == null || layoutManager == null) return;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The view type is always 0 here; androidx asks the adapter's getItemViewType.
            ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            layoutManager.place(rows, holder.itemView);
            if (mOnChildAttachStateListeners != null) {
                for (OnChildAttachStateChangeListener listener : mOnChildAttachStateListeners)
                    listener.onChildViewAttachedToWindow(holder.itemView);
            }
        }
    }

    /** The holder of the row at (x, y) in this list's own coordinates, or null. */
    public ViewHolder findViewHolderUnder(float x, float y) {
        for (ViewHolder holder : holders) {
            View row = holder.itemView;
            float rowX = x + getScrollX(), rowY = y + getScrollY();
            if (rowX >= row.getLeft() && rowX < row.getRight() && rowY >= row.getTop() && rowY < row.getBottom())
                return holder;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The intercepting listener is cleared only on a new down event, while androidx also
        // clears it after an up or cancel.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) mInterceptingOnItemTouchListener = null;
        return handToListeners(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handToListeners(event) || super.onTouchEvent(event);
    }

    private boolean handToListeners(MotionEvent event) {
        if (mInterceptingOnItemTouchListener != null) {
            mInterceptingOnItemTouchListener.onTouchEvent(this, event);
            return true;
        }
        for (OnItemTouchListener listener : mOnItemTouchListeners) {
            if (listener.onInterceptTouchEvent(this, event)) {
                mInterceptingOnItemTouchListener = listener;
                return true;
            }
        }
        return false;
    }
}
