/*
 * Adapter that native code calls with a class info handle. It builds a ClassInfo with a null
 * second argument, asks the user filter, and accepts everything when no filter is set.
 */
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import androidx.annotation.Keep;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;

final class NativeClassFilter {

    ClassFilter filter;

    NativeClassFilter (ClassFilter classFilter) {
        filter = classFilter;
    }

    @Keep
    boolean classFilter(long nativeClassInfo) {
        if (filter != null)
            return filter.accept(new ClassInfo(nativeClassInfo, null));
        else
            return true;
    }

}
