package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.necer.listener.OnCalendarChangedListener;

import java.util.Calendar;

/**
 * Stand-in for the necer calendar library's Miui10Calendar (not served by any registry): a month
 * grid of six weeks, Sunday first, with the picked day (today at first) marked. A tap picks a
 * day, also one of the neighbouring months shown greyed, which turns to that month; the listener
 * hears each pick, and the current day when it is set.
 */
public class Miui10Calendar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar selected = Calendar.getInstance();
    private OnCalendarChangedListener listener;

    public Miui10Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
        notifyChange();
    }

    private Calendar firstCell() {
        Calendar cell = (Calendar) selected.clone();
        cell.set(Calendar.DAY_OF_MONTH, 1);
        cell.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cell.get(Calendar.DAY_OF_WEEK));
        return cell;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / 6f;
        paint.setTextSize(cellHeight * 0.4f);
        Calendar cell = firstCell();
        for (int i = 0; i < 42; i++) {
            float x = (i % 7 + 0.5f) * cellWidth;
            float y = (i / 7 + 0.5f) * cellHeight;
            boolean picked = cell.get(Calendar.DAY_OF_YEAR) == selected.get(Calendar.DAY_OF_YEAR)
                    && cell.get(Calendar.YEAR) == selected.get(Calendar.YEAR);
            if (picked) {
                paint.setColor(0xFFC62828);
                canvas.drawCircle(x, y, Math.min(cellWidth, cellHeight) * 0.4f, paint);
            }
            paint.setColor(picked ? Color.WHITE
                    : cell.get(Calendar.MONTH) == selected.get(Calendar.MONTH) ? Color.BLACK : Color.LTGRAY);
            canvas.drawText(String.valueOf(cell.get(Calendar.DAY_OF_MONTH)), x, y - (paint.descent() + paint.ascent()) / 2, paint);
            cell.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * The month changes here only when a greyed day is tapped, whereas the library's
     * Miui10Calendar also swipes between months and folds into a week view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int column = Math.max(0, Math.min(6, (int) (event.getX() * 7 / getWidth())));
            int row = Math.max(0, Math.min(5, (int) (event.getY() * 6 / getHeight())));
            Calendar cell = firstCell();
            cell.add(Calendar.DAY_OF_MONTH, row * 7 + column);
            selected.setTimeInMillis(cell.getTimeInMillis());
            invalidate();
            notifyChange();
            performClick();
        }
        return true;
    }

    private void notifyChange() {
        if (listener != null) {
            listener.onCalendarChange(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH) + 1,
                    selected.get(Calendar.DAY_OF_MONTH));
        }
    }
}
