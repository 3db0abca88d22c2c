package com.lo.launcher;

class ItemInfo {
    long id = -1;
    long container;
    int screen;
    int cellX;
    int cellY;
    String title;
}
