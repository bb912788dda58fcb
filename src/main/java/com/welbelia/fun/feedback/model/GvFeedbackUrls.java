/*
 * Holds route constants for the feedback pages. Each PATH joins "/", MODULE_NAME and PAGE_NAME,
 * for example "/gvFeedback/feedbackList", and the detail page also names the parameter key
 * "feedbackId".
 */
package com.welbelia.fun.feedback.model;

/**
 * Desc:   关于 GvFeedback 模块提供的一些 URL 配置
 */
public class GvFeedbackUrls {

    public static final String MODULE_NAME        = "gvFeedback";

    public static class ClerkFeedbackList {
        public static final String PAGE_NAME = "feedbackList";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
    }

    public static class ClerkFeedbackDetail {
        public static final String PAGE_NAME = "feedbackDetail";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
        public static final String PARAMETER_feedbackId = "feedbackId";
    }

    public static class FeedbackEditor {
        public static final String PAGE_NAME = "feedbackEditor";
        public static final String PATH = "/" + MODULE_NAME + "/" + PAGE_NAME;
    }
}
