/*
 * Stand-in for androidx's ItemTouchHelper, whose fields FilePicker sets itself: its touch listener
 * feeds the gesture detector, and its gesture listener slides a flung row out of view when the
 * callback's swipe flags allow that direction and the fling is faster than the swipe escape
 * velocity. Rows slid aside are kept in mRecoverAnimations, so the callback's clearView can put
 * them back.
 */
package androidx.recyclerview.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;
import java.util.List;

public class ItemTouchHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {

    public static final int UP = 1, DOWN = 2, LEFT = 4, RIGHT = 8;

    /** The callback: which directions a row may be dragged and swiped in. */
    public static class SimpleCallback {
        public final int dragDirs, swipeDirs;

        public SimpleCallback(int dragDirs, int swipeDirs) {
            this.dragDirs = dragDirs;
            this.swipeDirs = swipeDirs;
        }

        /** Puts a row back in its place. */
        public void clearView(RecyclerView.ViewHolder holder) {
            holder.itemView.setTranslationX(0);
            holder.itemView.setTranslationY(0);
        }
    }

    /** A row that was slid aside. */
    public static class RecoverAnimation {
        public final RecyclerView.ViewHolder mViewHolder;

        public RecoverAnimation(RecyclerView.ViewHolder mViewHolder) {
            this.mViewHolder = mViewHolder;
        }
    }

    /** The gesture listener; it stops reacting once it is let go. */
    public class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * In androidx this flag gates only long presses. In this stub it also switches off flings.
         */
        public boolean mShouldReactToLongPress = true;

        /**
         * In androidx, ItemTouchHelper swipes a row by tracking the drag with its velocity
         * tracker, animates the row out and then calls the callback's onSwiped. This stub moves
         * the row to its end position at once on a fling, runs no animation and calls no callback.
         */
        @Override
        public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
            if (!mShouldReactToLongPress || down == null || mRecyclerView == null) return false;
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderUnder(down.getX(), down.getY());
            boolean sideways = Math.abs(velocityX) >= Math.abs(velocityY);
            float velocity = sideways ? velocityX : velocityY;
            int direction = sideways ? (velocity < 0 ? LEFT : RIGHT) : (velocity < 0 ? UP : DOWN);
            if (holder == null || Math.abs(velocity) < mSwipeEscapeVelocity || (mCallback.swipeDirs & direction) == 0)
                return false;
            View row = holder.itemView;
            if (sideways) row.setTranslationX(Math.signum(velocity) * mRecyclerView.getWidth());
            else row.setTranslationY(Math.signum(velocity) * mRecyclerView.getHeight());
            mRecoverAnimations.add(new RecoverAnimation(holder));
            return true;
        }
    }

    public RecyclerView mRecyclerView;
    public final SimpleCallback mCallback;
    public final List<RecoverAnimation> mRecoverAnimations = new ArrayList<>();
    public View mOverdrawChild;
    public int mOverdrawChildPosition = -1;
    public VelocityTracker mVelocityTracker;
    public ItemTouchHelperGestureListener mItemTouchHelperGestureListener;
    public GestureDetectorCompat mGestureDetector;
    public float mSwipeEscapeVelocity, mMaxSwipeVelocity;
    public int mSlop;

    public RecyclerView.OnItemTouchListener mOnItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView list, MotionEvent event) {
            return mGestureDetector != null && mGestureDetector.onTouchEvent(event);
        }

        @Override
        public void onTouchEvent(RecyclerView list, MotionEvent event) {
            if (mGestureDetector != null) mGestureDetector.onTouchEvent(event);
        }
    };

    public ItemTouchHelper(SimpleCallback callback) {
        mCallback = callback;
    }

    /** A row that joins the list needs nothing from the helper. */
    @Override
    public void onChildViewAttachedToWindow(View row) {
    }
}
