package com.android.launcher3;

import android.content.pm.ResolveInfo;

import java.util.List;

public final class ResolveUtils {
    /** True when the list holds an entry for the same package and activity name. */
    public static boolean containsResolve(List list, ResolveInfo info) {
        for (Object o : list) {
            ResolveInfo other = (ResolveInfo) o;
            if (other.activityInfo.packageName.equals(info.activityInfo.packageName)
                    && other.activityInfo.name.equals(info.activityInfo.name)) {
                return true;
            }
        }
        return false;
    }
}
