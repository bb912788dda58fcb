package com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean;

/**
 * Result of SubmitMatter / SubmitTextMatter: ResultType 1 is success; MalfunctionId is the defect
 * the matter was added to.
 */
public class FulSubmitResultType {
    private int ResultType;
    private String MalfunctionId;

    public int getResultType() {
        return ResultType;
    }

    public String getMalfunctionId() {
        return MalfunctionId;
    }
}
