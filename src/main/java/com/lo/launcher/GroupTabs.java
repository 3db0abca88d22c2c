package com.lo.launcher;

import android.content.Context;
import android.widget.*;

final class GroupTabs extends LinearLayout {
    GroupTabs(Context context) {
        super(context);
    }

    void reloadTabs() {
        removeAllViews();
        for (String name : Launcher.currentGroups) {
            TextView tab = new TextView(getContext());
            tab.setText(name);
            addView(tab);
        }
    }
}
