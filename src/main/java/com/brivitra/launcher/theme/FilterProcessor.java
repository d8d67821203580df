/*
 * Runs small per-pixel arithmetic programs over icon bitmaps. parseFilters reads exec tags from an
 * XML resource into FilterSteps and wraps them in a FilterState sized for the current icon size.
 * applyFilters splits a bitmap into alpha, red, green and blue float planes, and applies each step
 * as an operation of a source on one channel row of the buffer or output plane. It then clamps the
 * output plane back into a new bitmap. The FilterState arrays are reused on every call, so two
 * calls sharing one state must not overlap.
 */
package com.brivitra.launcher.theme;

import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;

import com.android.launcher3.AppSettings;

import org.xmlpull.v1.XmlPullParser;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class FilterProcessor {

    static FilterState parseFilters(XmlResourceParser xmlResourceParser) {
        // The icon size is read once here. FilterState sizes its arrays from it, and applyFilters
        // later skips any bitmap with more pixels than its square.
        int iconSize = AppSettings.getInstance().getIconSize();
        LinkedList steps = new LinkedList();
        try {
            int eventType = xmlResourceParser.getEventType();
            // Only exec tags with exactly three attributes are read, in attribute order: target,
            // op, source.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && xmlResourceParser.getName().compareTo("exec") == 0 && xmlResourceParser.getAttributeCount() == 3) {
                    FilterStep step = parseStep(xmlResourceParser.getAttributeValue(0), xmlResourceParser.getAttributeValue(1), xmlResourceParser.getAttributeValue(2));
                    if (step != null) {
                        steps.add(step);
                    }
                }
                eventType = xmlResourceParser.next();
            }
        } catch (Exception e) {
            // Any parser failure discards every step read so far and yields null instead of a
            // state.
            return null;
        }
        return new FilterState(iconSize, steps);
    }

    // Parsing stops at the first invalid part; the values read so far are kept.
    private static FilterStep parseStep(String targetSpec, String opSpec, String sourceSpec) {
        // The defaults describe an op 0 step that targets the output alpha row and reads the input
        // alpha row. applyFilters and PlaneFlags skip op 0, so a step with a bad op letter does
        // nothing.
        int sourceIndex = 0;
        float constant = 0.0f;
        int sourceKind = 2;
        int sourcePlane = 0;
        int targetIndex = 0;
        int target = 2;
        int op = 0;
        try {
            // Op letters map to the cases in applyFilters: W writes (1), M multiplies (2), D
            // divides (3), A adds (4) and S subtracts (5).
            switch (opSpec.charAt(0)) {
                case 'A':
                    op = 4;
                    break;
                case 'D':
                    op = 3;
                    break;
                case 'M':
                    op = 2;
                    break;
                case 'S':
                    op = 5;
                    break;
                case 'W':
                    op = 1;
                    break;
                default:
                    throw new Exception();
            }
            // The target is two letters: B picks the buffer plane (1) and O the output plane (2).
            // A, R, G or B then picks channel row 0 to 3, so "OR" writes the output's red row.
            switch (targetSpec.charAt(0)) {
                case 'B':
                    target = 1;
                    break;
                case 'O':
                    target = 2;
                    break;
                default:
                    throw new Exception();
            }
            switch (targetSpec.charAt(1)) {
                case 'A':
                    targetIndex = 0;
                    break;
                case 'B':
                    targetIndex = 3;
                    break;
                case 'G':
                    targetIndex = 2;
                    break;
                case 'R':
                    targetIndex = 1;
                    break;
                default:
                    throw new Exception();
            }
            boolean numeric;
            switch (sourceSpec.charAt(0)) {
                case 'B':
                    sourceKind = 2;
                    sourcePlane = 1;
                    numeric = false;
                    break;
                case 'I':
                    sourceKind = 2;
                    sourcePlane = 0;
                    numeric = false;
                    break;
                case 'O':
                    sourceKind = 2;
                    sourcePlane = 2;
                    numeric = false;
                    break;
                default:
                    constant = Float.parseFloat(sourceSpec);
                    sourceKind = 3;
                    sourcePlane = 0;
                    numeric = true;
                    break;
            }
            if (!numeric) {
                switch (sourceSpec.charAt(1)) {
                    case 'A':
                        break;
                    case 'B':
                        sourceIndex = 3;
                        break;
                    case 'G':
                        sourceIndex = 2;
                        break;
                    case 'H':
                        sourceKind = 0;
                        break;
                    case 'I':
                        sourceKind = 1;
                        break;
                    case 'R':
                        sourceIndex = 1;
                        break;
                    default:
                        throw new Exception();
                }
            }
        } catch (Exception e) {
        }
        return new FilterStep(op, target, targetIndex, sourcePlane, sourceKind, sourceIndex, constant);
    }

    // Planes: 0 = input, 1 = buffer, 2 = output; each holds alpha, red, green and blue rows.
    static Bitmap applyFilters(Bitmap bitmap, FilterState filterState) {
        List steps = filterState.steps;
        Bitmap result = bitmap;
        // A bitmap with more pixels than the state holds, such as 100 by 100 against an icon size
        // of 72 (10000 > 5184), is returned untouched and is not recycled. A null bitmap returns
        // null.
        if (bitmap != null && bitmap.getWidth() * bitmap.getHeight() <= filterState.getSize()) {
            int[] pixels = filterState.pixels;
            float[][] argbPlanes = filterState.argbPlanes;
            float[][] extraPlanes = filterState.extraPlanes;
            float[][] workPlanes = filterState.workPlanes;
            float[] scratchA = filterState.scratchA;
            float[] scratchB = filterState.scratchB;
            float[] scratchC = filterState.scratchC;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int count = width * height;
            // Each plane's average and per-pixel mean is computed lazily and cached behind these
            // flags, so several steps reading the same unchanged plane compute it only once.
            boolean average0Ready = false;
            boolean average1Ready = false;
            boolean average2Ready = false;
            boolean scratch0Ready = false;
            boolean scratch1Ready = false;
            boolean scratch2Ready = false;
            float average0 = 0.0f;
            float average1 = 0.0f;
            float average2 = 0.0f;
            float[] source = null;
            float[] target = null;
            float scalar = 0.0f;
            // getPixels fills the first count slots row by row with stride width, so slot i holds
            // the pixel at x = i % width and y = i / width.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < count; i++) {
                // Row 0 gets alpha and rows 1 to 3 get red, green and blue, each from 0 to 255;
                // 0x80FF4000 becomes 128, 255, 64, 0.
                argbPlanes[3][i] = pixels[i] & 255;
                argbPlanes[2][i] = (pixels[i] >> 8) & 255;
                argbPlanes[1][i] = (pixels[i] >> 16) & 255;
                argbPlanes[0][i] = (pixels[i] >> 24) & 255;
            }
            // The output and buffer planes start at zero for each bitmap, not with the values of
            // the last one.
            for (int p = 0; p < 4; p++) {
                Arrays.fill(workPlanes[p], 0, count, 0.0f);
                if (extraPlanes != null) {
                    Arrays.fill(extraPlanes[p], 0, count, 0.0f);
                }
            }
            // Steps run in list order and each reads the current plane contents, so later steps
            // see what earlier ones wrote.
            for (FilterStep filterStep : (List<FilterStep>) steps) {
                // Op 0 marks a step whose op letter did not parse; it is skipped.
                if (filterStep.op != 0) {
                    // Kind 0 yields one scalar for the whole plane, kinds 1 and 2 yield a
                    // per-pixel array, and kind 3 yields the parsed constant.
                    if (filterStep.sourceKind == 0) {
                        switch (filterStep.sourcePlane) {
                            case 0:
                                if (!average0Ready) {
                                    average0 = weightedAverage(argbPlanes, count);
                                    average0Ready = true;
                                }
                                scalar = average0;
                                break;
                            case 1:
                                if (!average1Ready) {
                                    average1 = weightedAverage(extraPlanes, count);
                                    average1Ready = true;
                                }
                                scalar = average1;
                                break;
                            case 2:
                                if (!average2Ready) {
                                    average2 = weightedAverage(workPlanes, count);
                                    average2Ready = true;
                                }
                                scalar = average2;
                                break;
                        }
                    }
                    if (filterStep.sourceKind == 1) {
                        switch (filterStep.sourcePlane) {
                            case 0:
                                if (!scratch0Ready) {
                                    // The scratch array exists only because PlaneFlags saw a kind
                                    // 1 step reading this plane, and any step reaching this point
                                    // is such a step.
                                    fillAverage(scratchA, argbPlanes, count);
                                    scratch0Ready = true;
                                }
                                source = scratchA;
                                break;
                            case 1:
                                if (!scratch1Ready) {
                                    fillAverage(scratchB, extraPlanes, count);
                                    scratch1Ready = true;
                                }
                                source = scratchB;
                                break;
                            case 2:
                                if (!scratch2Ready) {
                                    fillAverage(scratchC, workPlanes, count);
                                    scratch2Ready = true;
                                }
                                source = scratchC;
                                break;
                        }
                    }
                    if (filterStep.sourceKind == 2) {
                        switch (filterStep.sourcePlane) {
                            case 0:
                                source = argbPlanes[filterStep.sourceIndex];
                                break;
                            case 1:
                                source = extraPlanes[filterStep.sourceIndex];
                                break;
                            case 2:
                                source = workPlanes[filterStep.sourceIndex];
                                break;
                        }
                    }
                    if (filterStep.sourceKind == 3) {
                        scalar = filterStep.constant;
                    }
                    if (filterStep.target == 1) {
                        target = extraPlanes[filterStep.targetIndex];
                    }
                    if (filterStep.target == 2) {
                        target = workPlanes[filterStep.targetIndex];
                    }
                    // Every op updates the target row in place. A scalar applies the same value to
                    // every pixel, and an array works pixel by pixel over the first count slots.
                    switch (filterStep.op) {
                        case 1:
                            if (filterStep.sourceKind == 0 || filterStep.sourceKind == 3) {
                                // This fill covers the whole row, not only the first count slots.
                                Arrays.fill(target, scalar);
                            }
                            if (filterStep.sourceKind == 1 || filterStep.sourceKind == 2) {
                                System.arraycopy(source, 0, target, 0, count);
                                break;
                            }
                            break;
                        case 2:
                            if (filterStep.sourceKind == 0 || filterStep.sourceKind == 3) {
                                for (int i = 0; i < count; i++) {
                                    target[i] = target[i] * scalar;
                                }
                            }
                            if (filterStep.sourceKind == 1 || filterStep.sourceKind == 2) {
                                for (int i = 0; i < count; i++) {
                                    target[i] = target[i] * source[i];
                                }
                                break;
                            }
                            break;
                        case 3:
                            if (filterStep.sourceKind == 0 || filterStep.sourceKind == 3) {
                                // Dividing by a scalar multiplies by its reciprocal. A zero scalar
                                // gives infinite or NaN values, which the int cast and clamping
                                // below turn into 255 or 0.
                                float inverse = 1.0f / scalar;
                                for (int i = 0; i < count; i++) {
                                    target[i] = target[i] * inverse;
                                }
                            }
                            if (filterStep.sourceKind == 1 || filterStep.sourceKind == 2) {
                                for (int i = 0; i < count; i++) {
                                    target[i] = target[i] / source[i];
                                }
                                break;
                            }
                            break;
                        case 4:
                            if (filterStep.sourceKind == 0 || filterStep.sourceKind == 3) {
                                for (int i = 0; i < count; i++) {
                                    target[i] = target[i] + scalar;
                                }
                            }
                            if (filterStep.sourceKind == 1 || filterStep.sourceKind == 2) {
                                for (int i = 0; i < count; i++) {
                                    target[i] = target[i] + source[i];
                                }
                                break;
                            }
                            break;
                        case 5:
                            if (filterStep.sourceKind == 0 || filterStep.sourceKind == 3) {
                                for (int i = 0; i < count; i++) {
                                    target[i] = target[i] - scalar;
                                }
                            }
                            if (filterStep.sourceKind == 1 || filterStep.sourceKind == 2) {
                                for (int i = 0; i < count; i++) {
                                    target[i] = target[i] - source[i];
                                }
                                break;
                            }
                            break;
                    }
                    // A written plane invalidates its cached averages.
                    switch (filterStep.target) {
                        case 1:
                            scratch1Ready = false;
                            average1Ready = false;
                            break;
                        case 2:
                            scratch2Ready = false;
                            average2Ready = false;
                            break;
                    }
                }
            }
            // Only the output plane reaches the result; the buffer plane matters only through
            // steps that read it. The casts truncate toward zero, so 255.9 becomes 255 and -0.5
            // becomes 0, before each channel is clamped to 0..255.
            for (int i = 0; i < count; i++) {
                int alpha = (int) workPlanes[0][i];
                int red = (int) workPlanes[1][i];
                int green = (int) workPlanes[2][i];
                int blue = (int) workPlanes[3][i];
                if (alpha > 255) {
                    alpha = 255;
                } else if (alpha < 0) {
                    alpha = 0;
                }
                if (red > 255) {
                    red = 255;
                } else if (red < 0) {
                    red = 0;
                }
                if (green > 255) {
                    green = 255;
                } else if (green < 0) {
                    green = 0;
                }
                if (blue > 255) {
                    blue = 255;
                } else if (blue < 0) {
                    blue = 0;
                }
                pixels[i] = (alpha << 24) | (red << 16) | (green << 8) | blue;
            }
            // A null config falls back to ARGB_8888. The input bitmap is recycled, so callers must
            // use only the returned bitmap.
            result = Bitmap.createBitmap(pixels, width, height, bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig());
            bitmap.recycle();
        }
        return result;
    }

    // Average brightness of the planes, weighted by alpha.
    private static float weightedAverage(float[][] planes, int count) {
        double weightSum = 0.0d;
        double valueSum = 0.0d;
        for (int i = 0; i < count; i++) {
            valueSum += planes[0][i] * (planes[1][i] + planes[2][i] + planes[3][i]) / 3.0f;
            weightSum += planes[0][i];
        }
        // Pixels with alpha 0 add nothing to either sum. Two pixels with alpha 255 and 0, where
        // the first has RGB 30, 60, 90, give 255 * 60 / 255 = 60. If every alpha is 0, the result
        // is 0 / 0, which is NaN.
        return (float) (valueSum / weightSum);
    }

    /**
     * Writes the unweighted mean of red, green and blue for each of the first count pixels,
     * ignoring alpha; RGB 30, 60, 90 gives 60.
     */
    private static void fillAverage(float[] out, float[][] planes, int count) {
        for (int i = 0; i < count; i++) {
            out[i] = (planes[1][i] + planes[2][i] + planes[3][i]) / 3.0f;
        }
    }
}
