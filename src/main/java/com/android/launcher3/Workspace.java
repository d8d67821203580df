package com.android.launcher3;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * The home screen's pages side by side, scrolled horizontally. Each page lays its item views
 * (tagged with their ItemInfo) out on the desktop grid; a scroll comes to rest on a page.
 */
public class Workspace extends HorizontalScrollView {
    public static float cameraDistanceScale = 1.0f;
    public float distance;
    final LinearLayout pages;
    // Turns the pages while they scroll; null scrolls plainly.
    PageTransform transform;
    int cols = 1;
    int rows = 1;
    private boolean flung;

    public Workspace(Context context) {
        super(context);
        this.distance = context.getResources().getDisplayMetrics().density * 1280;
        this.pages = new LinearLayout(context);
        addView(this.pages, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setHorizontalScrollBarEnabled(false);
    }

    /** The page in view. */
    final int currentPage() {
        return getWidth() == 0 ? 0 : Math.round(getScrollX() / (float) getWidth());
    }

    /** The page of a screen, adding the pages up to it. */
    final ViewGroup page(long screen) {
        while (this.pages.getChildCount() <= screen) {
            this.pages.addView(new FrameLayout(getContext()), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
        }
        return (ViewGroup) this.pages.getChildAt((int) screen);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = width / this.cols;
        int cellHeight = MeasureSpec.getSize(heightMeasureSpec) / this.rows;
        for (int p = 0; p < this.pages.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) this.pages.getChildAt(p);
            page.getLayoutParams().width = width;
            for (int c = 0; c < page.getChildCount(); c++) {
                View view = page.getChildAt(c);
                ItemInfo item = (ItemInfo) view.getTag();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
                lp.width = cellWidth * item.spanX;
                lp.height = cellHeight * item.spanY;
                lp.leftMargin = cellWidth * item.cellX;
                lp.topMargin = cellHeight * item.cellY;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Turns each page by its distance from the view, in pages (positive left of it); resets them all on a page. */
    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        int width = getWidth();
        if (this.transform == null || width == 0) {
            return;
        }
        for (int p = 0; p < this.pages.getChildCount(); p++) {
            View page = this.pages.getChildAt(p);
            if (x % width == 0) {
                this.transform.resetView(page);
            } else {
                this.transform.applyTransform(page, Math.max(-1f, Math.min(1f, x / (float) width - p)));
            }
        }
    }

    /** A fling turns to the next page in its direction. */
    @Override
    public void fling(int velocityX) {
        this.flung = true;
        int page = getScrollX() / getWidth() + (velocityX > 0 ? 1 : 0);
        smoothScrollTo(page * getWidth(), 0);
    }

    /** A drag let go without a fling comes to rest on the nearest page. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        this.flung = false;
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (!this.flung && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            smoothScrollTo(currentPage() * getWidth(), 0);
        }
        return handled;
    }
}
