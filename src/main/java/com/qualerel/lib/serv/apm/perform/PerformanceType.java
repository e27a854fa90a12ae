package com.qualerel.lib.serv.apm.perform;

/**
 * 性能埋点类型；{@link PerformanceTrack#post(PerformanceType, Object)} 以 ordinal()+1 作为类型id上传。
 * No caller posts by type, so no type is defined.
 */
public enum PerformanceType {
}
