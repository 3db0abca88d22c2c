package com.lo.launcher;

import android.graphics.*;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

class BubbleTextView extends TextView {
    int unreadCount;

    BubbleTextView(Launcher launcher, ItemInfo info, Drawable icon) {
        super(launcher);
        setText(info.title);
        setTag(info);
        setGravity(Gravity.CENTER);
        setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        setOnClickListener(launcher);
    }

    void setUnreadCount(int count) {
        unreadCount = count;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (unreadCount > 0) {
            Paint paint = getPaint();
            float size = getTextSize();
            paint.setColor(Color.RED);
            canvas.drawCircle(getWidth() - size, size, size, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(unreadCount), getWidth() - size * 1.3f, size * 1.4f, paint);
        }
    }
}
