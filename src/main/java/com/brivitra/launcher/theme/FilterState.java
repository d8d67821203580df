/*
 * Holds the parsed steps and every buffer applyFilters reuses, sized for a square of iconSize
 * pixels per side (72 gives 5184 slots per plane). The buffer planes and the three mean arrays are
 * allocated only when PlaneFlags reports a step needing them; otherwise they stay null.
 */
package com.brivitra.launcher.theme;

import java.util.List;

final class FilterState {
    final PlaneFlags flags;
    final float[][] extraPlanes;
    final int[] pixels;
    final float[] scratchA;
    final float[] scratchB;
    final float[] scratchC;
    final List steps;
    private int size = 10000;
    final float[][] workPlanes;
    final float[][] argbPlanes;

    public final int getSize() {
        return this.size;
    }

    FilterState(int iconSize, List list) {
        this.size = iconSize * iconSize;
        this.steps = list;
        this.flags = new PlaneFlags(list);
        this.pixels = new int[this.size];
        this.argbPlanes = new float[4][this.size];
        this.workPlanes = new float[4][this.size];
        this.extraPlanes = this.flags.usesAuxPlanes ? new float[4][this.size] : null;
        this.scratchA = this.flags.usesPlane0 ? new float[this.size] : null;
        this.scratchB = this.flags.usesPlane1 ? new float[this.size] : null;
        this.scratchC = this.flags.usesPlane2 ? new float[this.size] : null;
    }
}
