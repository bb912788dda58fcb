package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

/**
 * Small result objects of the follow-up list server methods.
 */
public class InterfaceObj {
    /**
     * Result of UserUploadFile / StaffUploadFile.
     */
    public static class UploadImgResult {
        private String FileUrl;

        public String getFileUrl() {
            return FileUrl;
        }
    }
}
