package com.lo.launcher;

import android.content.Context;
import android.widget.GridLayout;

public class CellLayout extends GridLayout {
    public CellLayout(Context context) {
        super(context);
        setColumnCount(4);
    }

    PageGroup getPageGroup() {
        return (PageGroup) getParent();
    }
}
