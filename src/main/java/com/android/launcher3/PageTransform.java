package com.android.launcher3;

import android.view.View;

/** Turns the workspace's pages while they scroll. */
public abstract class PageTransform {
    final Workspace workspace;

    protected PageTransform(Workspace workspace) {
        this.workspace = workspace;
    }

    /** Puts back what the base changes. */
    protected void resetView(View view) {
        view.setPivotY(view.getMeasuredHeight() * 0.5f);
        view.setCameraDistance(this.workspace.distance);
    }

    /** offset runs from -1 to 1: the page's distance from the centre, in pages, positive for a page left of it. */
    protected abstract void applyTransform(View view, float offset);
}
