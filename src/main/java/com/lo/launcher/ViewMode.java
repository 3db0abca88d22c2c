/*
 * An enum with a single constant, Applications.
 */
package com.lo.launcher;

enum ViewMode {
    Applications
}
