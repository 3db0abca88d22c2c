/*
 * A single callback, performSearch, for anything that can start a search.
 */
package com.lo.launcher;

interface SearchAction {
    void performSearch();
}
