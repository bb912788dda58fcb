/*
 * Holds one shared static course data model and clears all its caches.
 */
package com.welbelia.fun.interestclass.course.model;

public class CourseDataManager {

    public static CourseDataModel sCourseDataModel = new CourseDataModel();

    public static void destroyAllCache() {
        sCourseDataModel.destroyAllCache();
    }

}
