/*
 * Turns workspace pages in 3D about a vertical edge: resetView restores a centered pivot and zero
 * Y rotation, and applyTransform pivots on the left edge when f is negative, else on the right
 * edge.
 */
package com.android.launcher3;

import android.view.View;

public final class RotateYPageTransform extends PageTransform {
    final Workspace owner;

    protected RotateYPageTransform(Workspace workspace) {
        super(workspace);
        this.owner = workspace;
    }

    @Override
    protected final void resetView(View view) {
        super.resetView(view);
        view.setPivotX(view.getMeasuredWidth() * 0.5f);
        view.setRotationY(0.0f);
    }

    @Override
    protected final void applyTransform(View view, float f) {
        // Rotate around the left or right edge of the page, depending on the scroll direction.
        view.setPivotX(f < 0.0f ? 0 : view.getMeasuredWidth());
        view.setPivotY(view.getMeasuredHeight() * 0.5f);
        // Rotation is linear in f, so f = -0.5 gives -45 degrees.
        view.setRotationY(90.0f * f);
        view.setCameraDistance(this.owner.distance * Workspace.cameraDistanceScale);
    }
}
