/*
 * Declares a reset and an item count; the tests expect reset to leave the count at zero.
 */
package com.lo.launcher;

interface Pageable {
    void reset();

    int getItemCount();
}
