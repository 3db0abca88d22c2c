/*
 * Declares a child count and indexed child lookup, which PagedView satisfies through ViewGroup.
 */
package com.lo.launcher;

import android.view.View;

interface PageGroup {
    int getChildCount();

    View getChildAt(int index);
}
