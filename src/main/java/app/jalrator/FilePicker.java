package app.jalrator;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the videos saved in the app's JalraTor folder by name without the extension, and
 * attaches swipe handling to that list.
 */
public class FilePicker extends Activity {

    public static final int defaultIndex=0;
    public RecyclerView fileList;
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.Adapter adapter;
    public ArrayList<String> fileNames;

    // To initiate swipe callbacks (no drag directions, swipe directions as a bit mask)
    public ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(
            0,
            ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
    ) {

    };

    // This method runs when the activity starts
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker);

        // Access the RecyclerView from the UI
        fileList = (RecyclerView) findViewById(R.id.fileList);
        // This is set true only if we know that the items in the recyclerview
        // are not expanding/reducing it's height/width once it has been created
        // some time after the recyclerview is created.
        fileList.setHasFixedSize(true);

        // Use a vertical linearLayoutManager to put the items one after another
        layoutManager = new LinearLayoutManager(
                LinearLayoutManager.VERTICAL,
                false
        );
        // Configure the recyclerView with the linearLayoutManager
        fileList.setLayoutManager(layoutManager);

        // Get the list of all video names (without the .mp4 extension) sorted alphabetically in descending order
        fileNames = new ArrayList<String>();

        // getExternalFilesDir(null) returns the app's own external files directory, so this folder
        // sits inside app-owned storage.
        String filePath = this.getExternalFilesDir(null)+ File.separator+"JalraTor";
        File dir = new File(filePath);

        File[] files = dir.listFiles();
        // listFiles gives null when the folder is missing, and then the list stays empty.
        for(int i=0;files!=null && i<files.length;i++){
            String fullname=files[i].getName();
            if(fullname.endsWith(".mp4")){
                // Keeps only the text before the extension, so "clip1.mp4" is listed as "clip1".
                fileNames.add(fullname.substring(0,fullname.length()-".mp4".length()));
            }
        }
        // With reverse order, the names "a", "c" and "b" are shown as "c", "b", "a".
        Collections.sort(fileNames,Collections.<String>reverseOrder());

        // Create an adapter with the given parameters
        adapter = new FileListAdapter(fileNames,this);
        // Activate the fileList with the given adapter
        fileList.setAdapter(adapter);

        // Initiate onSwiped callbacks on the RecyclerView directed by the swipeCallback
        ItemTouchHelper touchHelper = new ItemTouchHelper(swipeCallback);
        RecyclerView previous = touchHelper.mRecyclerView;
        // Attaching to the list it already holds does nothing, so its listeners are never
        // registered twice.
        if (previous != fileList) {
            // Detach from the previously attached RecyclerView
            if (previous != null) {
                // Detaching undoes each registration that attaching makes: the helper on the list,
                // the touch listener, the child-attach listener, pending animations, the velocity
                // tracker and the gesture detector.
                previous.removeItemDecoration(touchHelper);
                touchHelper.mRecyclerView.mOnItemTouchListeners.remove(touchHelper.mOnItemTouchListener);
                // If the removed touch listener is also the intercepting one, that reference is
                // cleared too, so the old list keeps no link to this helper.
                if (touchHelper.mRecyclerView.mInterceptingOnItemTouchListener == touchHelper.mOnItemTouchListener) {
                    touchHelper.mRecyclerView.mInterceptingOnItemTouchListener = null;
                }
                List<RecyclerView.OnChildAttachStateChangeListener> attachListeners =
                        touchHelper.mRecyclerView.mOnChildAttachStateListeners;
                if (attachListeners != null) {
                    attachListeners.remove(touchHelper);
                }
                for (int i = touchHelper.mRecoverAnimations.size() - 1; i >= 0; i--) {
                    ItemTouchHelper.RecoverAnimation recoverAnimation = touchHelper.mRecoverAnimations.get(0);
                    touchHelper.mCallback.clearView(recoverAnimation.mViewHolder);
                }
                touchHelper.mRecoverAnimations.clear();
                touchHelper.mOverdrawChild = null;
                touchHelper.mOverdrawChildPosition = -1;
                VelocityTracker velocityTracker = touchHelper.mVelocityTracker;
                // A recycled VelocityTracker must not be used again, so the reference is dropped
                // right after it is recycled.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    touchHelper.mVelocityTracker = null;
                }
                ItemTouchHelper.ItemTouchHelperGestureListener gestureListener =
                        touchHelper.mItemTouchHelperGestureListener;
                if (gestureListener != null) {
                    gestureListener.mShouldReactToLongPress = false;
                    touchHelper.mItemTouchHelperGestureListener = null;
                }
                if (touchHelper.mGestureDetector != null) {
                    touchHelper.mGestureDetector = null;
                }
            }
            // Attach to the new RecyclerView
            touchHelper.mRecyclerView = fileList;
            if (fileList != null) {
                Resources resources = fileList.getResources();
                // getDimension converts these values to pixels for the current screen density.
                touchHelper.mSwipeEscapeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                touchHelper.mMaxSwipeVelocity = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                // The touch slop is read from the new list's context, so it matches that device's
                // scale.
                touchHelper.mSlop = ViewConfiguration.get(touchHelper.mRecyclerView.getContext()).getScaledTouchSlop();
                touchHelper.mRecyclerView.addItemDecoration(touchHelper);
                touchHelper.mRecyclerView.mOnItemTouchListeners.add(touchHelper.mOnItemTouchListener);
                if (touchHelper.mRecyclerView.mOnChildAttachStateListeners == null) {
                    touchHelper.mRecyclerView.mOnChildAttachStateListeners = new ArrayList<>();
                }
                touchHelper.mRecyclerView.mOnChildAttachStateListeners.add(touchHelper);
                // A new listener and detector are created on every attach, matching the ones
                // released on detach.
                touchHelper.mItemTouchHelperGestureListener = touchHelper.new ItemTouchHelperGestureListener();
                touchHelper.mGestureDetector = new GestureDetectorCompat(touchHelper.mRecyclerView.getContext(),
                        touchHelper.mItemTouchHelperGestureListener);
            }
        }
    }

}
