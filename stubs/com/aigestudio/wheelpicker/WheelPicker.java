/*
 * Only the selected item is drawn, and a tap steps one item with wrap-around, where the library's
 * wheel scrolls and flings through several visible items.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AigeStudio WheelPicker, which no registry serves: a plain View that holds its
 * data and the selected position, draws the selected item, and steps up (touch in the upper half)
 * or down (lower half) on a tap.
 */
public class WheelPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List data = new ArrayList();
    private int position;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(24 * getResources().getDisplayMetrics().density);
    }

    public void setData(List data) {
        this.data = data;
        position = 0;
        invalidate();
    }

    public List getData() {
        return data;
    }

    public int getCurrentItemPosition() {
        return position;
    }

    /**
     * The animated flag is ignored, so the jump is immediate.
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        this.position = position;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !data.isEmpty()) {
            int step = event.getY() < getHeight() / 2f ? -1 : 1;
            setSelectedItemPosition((position + step + data.size()) % data.size(), true);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!data.isEmpty()) {
            canvas.drawText(String.valueOf(data.get(position)), getWidth() / 2f, (getHeight() + paint.getTextSize()) / 2f, paint);
        }
    }
}
