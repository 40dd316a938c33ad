/*
 * Turns touches on a RecyclerView into row taps and long presses, reported with the row's adapter
 * position through ClickListener. onInterceptTouchEvent passes each event to the GestureDetector
 * and calls onClick only when the detector reports a single tap over a row. Long presses reach
 * onLongClick from the detector's own callback. Nothing is intercepted, so scrolling and the rows
 * still receive every event.
 */
package com.bk.kingbetting;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class recyclertiklama implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private ClickListener clickListener;

    public recyclertiklama(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        // onSingleTapUp returning true makes onTouchEvent return true for the ACTION_UP that ends
        // a tap. That return value is the only signal onInterceptTouchEvent uses to fire onClick.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The row is looked up at the long press's coordinates, so a press on empty space
                // reports nothing. The position can be RecyclerView.NO_POSITION for a row whose
                // adapter data changed and has not been laid out again.
                View satir = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (satir != null) {
                    clickListener.onLongClick(satir, recyclerView.getChildAdapterPosition(satir));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        View satir = rv.findChildViewUnder(e.getX(), e.getY());
        if (satir != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onClick(satir, rv.getChildAdapterPosition(satir));
        }
        // Returning false leaves the whole gesture to the RecyclerView, so this class only
        // observes.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
