package com.brivitra.launcher.theme;

/**
 * One exec step of a shader, with the codes FilterProcessor.parseStep gives: the op, the target
 * plane and channel, and the source plane, kind, channel or constant.
 */
final class FilterStep {
    final int op;
    final int target;
    final int targetIndex;
    final int sourcePlane;
    final int sourceKind;
    final int sourceIndex;
    final float constant;

    FilterStep(int op, int target, int targetIndex, int sourcePlane, int sourceKind, int sourceIndex, float constant) {
        this.op = op;
        this.target = target;
        this.targetIndex = targetIndex;
        this.sourcePlane = sourcePlane;
        this.sourceKind = sourceKind;
        this.sourceIndex = sourceIndex;
        this.constant = constant;
    }
}
