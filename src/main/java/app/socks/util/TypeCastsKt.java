/*
 * Casts an object to a mutable Map, raising ClassCastException for ReadOnlyMarker objects and
 * non-maps, with stack traces passed through Checks.sanitizeStackTrace.
 */
package app.socks.util;

import java.util.Map;

import collections.ReadOnlyMarker;

import format.StringConcat;

public final class TypeCastsKt {
    /**
     * A ReadOnlyMarker object fails even if it is a Map; null skips both tests and is returned.
     */
    public static Map asMap(Object obj) {
        if ((obj instanceof ReadOnlyMarker)) {
            // throwClassCast always throws
            throwClassCast(obj, "kotlin.collections.MutableMap");
            throw null;
        }
        try {
            return (Map) obj;
        } catch (ClassCastException e) {
            Checks.sanitizeStackTrace(e, TypeCastsKt.class.getName());
            throw e;
        }
    }

    public static void throwClassCast(Object from, String to) {
        ClassCastException classCastException = new ClassCastException(StringConcat.concat(from.getClass().getName(), " cannot be cast to ", to));
        Checks.sanitizeStackTrace(classCastException, TypeCastsKt.class.getName());
        throw classCastException;
    }
}
