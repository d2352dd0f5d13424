/*
 * Stand-in for androidx's item touch helper: its touch listener B feeds the gesture detector z, and
 * its gesture listener A slides a flung row out of view when the callback's swipe flags allow that
 * direction and the fling is faster than the escape velocity f. Rows slid aside are kept in p, so
 * the callback's a(ViewHolder) can put them back.
 */
package b.o.c;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class n extends RecyclerView.ItemDecoration implements RecyclerView.o {

    public static final int UP = 1, DOWN = 2, LEFT = 4, RIGHT = 8;

    /** The callback: which directions a row may be dragged and swiped in. */
    public static class g_2 {
        public final int dragDirs, swipeDirs;

        public g_2(int dragDirs, int swipeDirs) {
            this.dragDirs = dragDirs;
            this.swipeDirs = swipeDirs;
        }

        /** Puts a row back in its place. */
        public void a(RecyclerView.ViewHolder holder) {
            holder.itemView.setTranslationX(0);
            holder.itemView.setTranslationY(0);
        }
    }

    /** A row that was slid aside. */
    public static class f_2 {
        public final RecyclerView.ViewHolder e;

        public f_2(RecyclerView.ViewHolder e) {
            this.e = e;
        }
    }

    /** The gesture listener; a is false once it is let go. */
    public class e_2 extends GestureDetector.SimpleOnGestureListener {
        public boolean a = true;

        @Override
        public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
            if (!a || down == null || r_2 == null) return false;
            RecyclerView.ViewHolder holder = r_2.findViewHolderUnder(down.getX(), down.getY());
            boolean sideways = Math.abs(velocityX) >= Math.abs(velocityY);
            float velocity = sideways ? velocityX : velocityY;
            int direction = sideways ? (velocity < 0 ? LEFT : RIGHT) : (velocity < 0 ? UP : DOWN);
            if (holder == null || Math.abs(velocity) < f || (m.swipeDirs & direction) == 0) return false;
            View row = holder.itemView;
            if (sideways) row.setTranslationX(Math.signum(velocity) * r_2.getWidth());
            else row.setTranslationY(Math.signum(velocity) * r_2.getHeight());
            p.add(new f_2(holder));
            return true;
        }
    }

    public RecyclerView r_2;
    public final g_2 m;
    public final List<f_2> p = new ArrayList<>();
    public View x;
    public int y = -1;
    public VelocityTracker t;
    public e_2 A;
    public GestureDetectorCompat z;
    public float f, g;
    public int q;

    public RecyclerView.q B = new RecyclerView.q() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView list, MotionEvent event) {
            return z != null && z.onTouchEvent(event);
        }

        @Override
        public void onTouchEvent(RecyclerView list, MotionEvent event) {
            if (z != null) z.onTouchEvent(event);
        }
    };

    public n(g_2 callback) {
        m = callback;
    }

    /** A row that joins the list needs nothing from the helper. */
    @Override
    public void onChildViewAttachedToWindow(View row) {
    }
}
