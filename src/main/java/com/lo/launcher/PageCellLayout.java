/*
 * CellLayout used as one page of a PagedView, holding its pager and a label. reset() removes every
 * child and, on API 16 and later, sets the layer type to none. The page callbacks are empty hooks
 * for subclasses, and the item count is simply the number of children.
 */
package com.lo.launcher;

import android.content.Context;
import android.os.Build;
import android.view.View;

public class PageCellLayout extends CellLayout implements Pageable {
    protected PagedView pagedView;
    protected String label;

    public PageCellLayout(Context context, PagedView pagedView, String label) {
        super(context);
        this.pagedView = pagedView;
        this.label = label;
    }

    @Override
    public void reset() {
        removeAllViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            setLayerType(View.LAYER_TYPE_NONE, null);
    }

    public void onPageEnter() {
    }

    public void onPageSelected(int index) {
    }

    public void onPageScrolled(int currentScrollX) {
    }

    @Override
    public int getItemCount() {
        return this.getChildCount();
    }

    /**
     * Works on the children of the page group from getPageGroup(), not on this layout's own
     * children, removing each key listener.
     */
    public void clearKeyListeners() {
        PageGroup group = getPageGroup();
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            group.getChildAt(i).setOnKeyListener(null);
        }
    }
}
