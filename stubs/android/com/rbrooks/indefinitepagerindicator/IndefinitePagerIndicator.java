/*
 * Draws one 6 dp dot per list item, 6 dp apart, white for the first visible item and grey for the
 * rest; the library's view instead shows a set number of dots and shrinks those at the ends.
 */
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the IndefinitePagerIndicator view library (com.rbrooks.indefinitepagerindicator),
 * which can't be had here. It has only what the app calls: attachToRecyclerView. It draws one dot
 * per item of the attached list (measured again when the list's items change), the first visible item's dot in full colour, the others faded.
 */
public class IndefinitePagerIndicator extends View {
    private static final int DOT_DP = 6;
    private static final int GAP_DP = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter<?> observedAdapter;

    public IndefinitePagerIndicator(Context context) {
        this(context, null);
    }

    /**
     * The attributes are passed to View only; the library's own colour and size attributes are not
     * read here.
     */
    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    /** The page count, watching the list's adapter (which may be set after attaching) for changes. */
    private int pageCount() {
        RecyclerView.Adapter<?> adapter = recyclerView != null ? recyclerView.getAdapter() : null;
        if (adapter != null && adapter != observedAdapter) {
            observedAdapter = adapter;
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    requestLayout();
                    invalidate();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    onChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    onChanged();
                }
            });
        }
        return adapter != null ? adapter.getItemCount() : 0;
    }

    private int currentPage() {
        RecyclerView.LayoutManager manager = recyclerView != null ? recyclerView.getLayoutManager() : null;
        if (manager instanceof LinearLayoutManager) {
            return Math.max(0, ((LinearLayoutManager) manager).findFirstVisibleItemPosition());
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int width = count == 0 ? 0 : (int) ((count * DOT_DP + (count - 1) * GAP_DP) * density);
        int height = (int) (DOT_DP * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        int current = currentPage();
        float radius = DOT_DP * density / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(radius + i * (DOT_DP + GAP_DP) * density, radius, radius, paint);
        }
    }
}
