/*
 * Builds a paged desktop of three PageCellLayout pages. It finds a folder's view by scanning the
 * children of every page for a tag that is the same FolderInfo instance (identity, not equals),
 * and returns null when none matches.
 */
package com.lo.launcher;

import android.content.Context;
import android.view.View;

final class Workspace extends PagedView {
    Workspace(Context context) {
        super(context);
        for (int i = 0; i < 3; i++)
            addView(new PageCellLayout(context, this, "desktop"));
    }

    View getViewForFolder(FolderInfo info) {
        for (View view : getItemViews())
            if (view.getTag() == info)
                return view;
        return null;
    }
}
