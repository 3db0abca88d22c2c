/*
 * Shows one page at a time and changes page on horizontal flings, wrapping from the last page to
 * the first and back. Every touch goes to the gesture detector, both while the view decides
 * whether to intercept and in onTouchEvent, which always consumes the event. getItemViews flattens
 * the children of every page into one list, page by page.
 */
package com.lo.launcher;

import android.content.Context;
import android.view.*;
import android.widget.ViewAnimator;

import java.util.ArrayList;

public class PagedView extends ViewAnimator implements PageGroup {
    private final GestureDetector flingDetector = new GestureDetector(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
            // A fling that is mostly vertical is still reported as handled, but it does not change
            // the page.
            if (Math.abs(velocityX) > Math.abs(velocityY))
                scrollToPage(Math.floorMod(getCurrentPage() + (velocityX < 0 ? 1 : -1), getPageCount()), 0, false);
            return true;
        }
    });

    public PagedView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches are taken from child views only once the detector reports an event as handled,
        // such as a completed fling.
        return flingDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        flingDetector.onTouchEvent(event);
        return true;
    }

    int getPageCount() {
        return getChildCount();
    }

    int getCurrentPage() {
        return getDisplayedChild();
    }

    void scrollToPage(int page, int duration, boolean immediate) {
        setDisplayedChild(page);
    }

    ArrayList<View> getItemViews() {
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            // Every page must be a ViewGroup, or this cast throws.
            ViewGroup page = (ViewGroup) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++)
                views.add(page.getChildAt(j));
        }
        return views;
    }
}
