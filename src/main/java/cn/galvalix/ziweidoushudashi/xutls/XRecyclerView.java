/*
 * Nested scrolling is turned off so the outer scroll view takes the flings, and onMeasure passes a
 * huge AT_MOST height so all rows are measured and laid out.
 */
package cn.galvalix.ziweidoushudashi.xutls;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** A list that lays out all its rows, for use inside a scroll view that does the scrolling. */
public class XRecyclerView extends RecyclerView {
    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The width spec is kept as given; only the height is replaced.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
