/*
 * Draws the whole chart in onDraw from the lists and the color that the setters store; nothing
 * else carries over between draws. The setters do not call invalidate, so a caller sets all values
 * and then asks for a redraw. The color string is parsed on each draw, so a bad one fails at draw
 * time.
 */
package cn.galvalix.ziweidoushudashi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The week chart: one point per day (xItem labels along the bottom, yItem values 0-100 upwards)
 * joined by a line; the day at the 1-based selectIndex is marked and shows its value.
 */
public class ChartWeekView extends View {
    private String mLineColorStr = "#FF3427";
    private int selectIndex = 1;
    private List<String> xItem = new ArrayList<>();
    private List<Integer> yItem = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmLineColorStr(String mLineColorStr) {
        this.mLineColorStr = mLineColorStr;
    }

    /** 1-based: 1 marks the first day. */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setXItem(List<String> xItem) {
        // A copy is kept, so later changes to the caller's list do not show until it is set again.
        this.xItem = new ArrayList<>(xItem);
    }

    public void setYItem(List<Integer> yItem) {
        this.yItem = new ArrayList<>(yItem);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public List<Integer> getYItem() {
        return yItem;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only days present in both lists are drawn; extra labels or values are ignored.
        int count = Math.min(xItem.size(), yItem.size());
        if (count == 0) {
            return;
        }
        int lineColor = Color.parseColor(mLineColorStr);
        float textSize = 12 * getResources().getDisplayMetrics().density;
        float top = textSize * 2;
        float bottom = getHeight() - textSize * 2;
        // Each day gets an equal column of the padded width, with its point at the column's
        // centre: at 700 px wide, no padding and 7 days, step is 100 and points fall at 50, 150,
        // up to 650.
        float step = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
        // The scale is 0 to 100 unless a value is larger, and then 0 to the largest value,
        // searched over the whole list.
        int max = 100;
        for (int value : yItem) {
            max = Math.max(max, value);
        }
        float[] xs = new float[count];
        float[] ys = new float[count];
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            xs[i] = getPaddingLeft() + step * (i + 0.5f);
            // Negative values sit on the bottom line; with top 48, bottom 352 and max 100, a value
            // of 75 lands at 352 - 304 * 75 / 100 = 124.
            ys[i] = bottom - (bottom - top) * Math.max(0, yItem.get(i)) / max;
            if (i == 0) {
                line.moveTo(xs[i], ys[i]);
            } else {
                line.lineTo(xs[i], ys[i]);
            }
        }
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(textSize / 6);
        paint.setColor(lineColor);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < count; i++) {
            // selectIndex is 1-based, so 0 or an index past the end marks no day.
            boolean selected = i == selectIndex - 1;
            paint.setColor(lineColor);
            canvas.drawCircle(xs[i], ys[i], selected ? textSize / 2 : textSize / 4, paint);
            if (selected) {
                canvas.drawText(String.valueOf(yItem.get(i)), xs[i], ys[i] - textSize * 0.8f, paint);
            } else {
                // Only an unselected day's label is grey; the selected day's value and label keep
                // the line color.
                paint.setColor(Color.GRAY);
            }
            canvas.drawText(xItem.get(i), xs[i], getHeight() - textSize * 0.6f, paint);
        }
    }
}
