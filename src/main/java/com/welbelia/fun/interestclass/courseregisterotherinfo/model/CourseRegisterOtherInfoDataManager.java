/*
 * Holds one process-wide data model in a static field and lets callers clear all its caches
 * through it.
 */
package com.welbelia.fun.interestclass.courseregisterotherinfo.model;

public class CourseRegisterOtherInfoDataManager {
    public static CourseRegisterOtherInfoDataModel sCourseRegisterOtherInfoDataModel =
            new CourseRegisterOtherInfoDataModel();

    public static void destroyAllCache() {
        sCourseRegisterOtherInfoDataModel.destroyAllCache();
    }

}
