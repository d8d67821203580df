/*
 * Scans the filter steps once to tell FilterState which optional buffers to allocate. Only steps
 * with a nonzero op count. A step needs the buffer planes when it reads or writes plane 1.
 */
package com.brivitra.launcher.theme;

import java.util.List;

final class PlaneFlags {
    final boolean usesAuxPlanes;
    final boolean usesPlane0;
    final boolean usesPlane1;
    final boolean usesPlane2;

    PlaneFlags(List list) {
        boolean auxPlanes = false;
        boolean plane0 = false;
        boolean plane1 = false;
        boolean plane2 = false;
        for (FilterStep filterStep : (List<FilterStep>) list) {
            if (filterStep.op != 0) {
                if (filterStep.sourcePlane == 1 || filterStep.target == 1) {
                    auxPlanes = true;
                }
                // Kind 1 steps read a plane's per-pixel mean, which applyFilters stores in
                // scratchA, scratchB or scratchC for planes 0, 1 and 2.
                if (filterStep.sourceKind == 1) {
                    switch (filterStep.sourcePlane) {
                        case 0:
                            plane0 = true;
                            break;
                        case 1:
                            plane1 = true;
                            break;
                        case 2:
                            plane2 = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        this.usesAuxPlanes = auxPlanes;
        this.usesPlane0 = plane0;
        this.usesPlane1 = plane1;
        this.usesPlane2 = plane2;
    }
}
