package com.lo.launcher;

import android.content.Context;
import android.view.*;
import android.widget.ViewAnimator;

import java.util.ArrayList;

public class PagedView extends ViewAnimator implements PageGroup {
    public PagedView(Context context) {
        super(context);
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
            ViewGroup page = (ViewGroup) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++)
                views.add(page.getChildAt(j));
        }
        return views;
    }
}
