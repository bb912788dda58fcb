/*
 * Holds one defect for the follow-up list. Besides RowNumber and mPagination, which PageBuzObj
 * lets callers set, it has getters only, so its other fields are filled from outside. The time
 * fields are kept as raw strings and turned into Joda DateTime on each getter call. AddTime also
 * serves as the paging start tag, and MalfunctionId serves as the id string.
 */
package com.welbelia.hongkong.wheelock.utils.fun.followUpList.defect.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.hongkong.wheelock.utils.fun.followUpList.model.bean.FulMatter;

import org.joda.time.DateTime;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One defect (malfunction) record of the follow-up list, as GetMalfunctionList and
 * GetMalfunctionDetails return it. Status 1-7 (see DefectBeanHelper); SubmitKey 1 key
 * appointment, 2 key box; MalfunctionPhase 1 is the first phase; FromType 2 is a defect without
 * a matter count.
 */
public class DefectBean implements Serializable, PageBuzObj {
    private String MalfunctionId;
    private String MalfunctionNo;
    private int Status;
    private int SubmitKey;
    private int MatterSum;
    private int MalfunctionPhase;
    private String LastUpdateTime;
    private String AddTime;
    private String ActualCompletionTime;
    private int RemainingSubmitDays;
    private String Remark;
    private String PDFUrl;
    private String FeedbackUrl;
    private int FromType;
    private int FromStatus;
    private boolean Again;
    private int EstimatedDoneDays;
    private String EstimatedDoneTime;
    private ArrayList<FulMatter> MalfunctionClass;
    private int RowNumber;
    /**
     * Not set by any getter-backed field; it changes only through setPagination.
     */
    private int mPagination;

    public String getMalfunctionId() {
        return MalfunctionId;
    }

    public String getMalfunctionNo() {
        return MalfunctionNo;
    }

    public int getStatus() {
        return Status;
    }

    public int getSubmitKey() {
        return SubmitKey;
    }

    public int getMatterSum() {
        return MatterSum;
    }

    public int getMalfunctionPhase() {
        return MalfunctionPhase;
    }

    /**
     * Parsed anew on every call. Joda reads a null string as the current time and throws
     * IllegalArgumentException on text it cannot parse. The same holds for the other DateTime
     * getters.
     */
    public DateTime getLastUpdateTime() {
        return new DateTime(LastUpdateTime);
    }

    public DateTime getAddTime() {
        return new DateTime(AddTime);
    }

    public DateTime getActualCompletionTime() {
        return new DateTime(ActualCompletionTime);
    }

    public int getRemainingSubmitDays() {
        return RemainingSubmitDays;
    }

    public String getRemark() {
        return Remark;
    }

    public String getPDFUrl() {
        return PDFUrl;
    }

    public String getFeedbackUrl() {
        return FeedbackUrl;
    }

    public int getFromType() {
        return FromType;
    }

    public int getFromStatus() {
        return FromStatus;
    }

    public boolean isAgain() {
        return Again;
    }

    public int getEstimatedDoneDays() {
        return EstimatedDoneDays;
    }

    public DateTime getEstimatedDoneTime() {
        return new DateTime(EstimatedDoneTime);
    }

    public ArrayList<FulMatter> getMalfunctionClass() {
        return MalfunctionClass;
    }

    @Override
    public int getPagination() {
        return mPagination;
    }

    @Override
    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    @Override
    public int getRowNumber() {
        return RowNumber;
    }

    @Override
    public void setRowNumber(int rowNumber) {
        RowNumber = rowNumber;
    }

    /**
     * The raw AddTime text, not a parsed DateTime.
     */
    @Override
    public String getStartTag() {
        return AddTime;
    }

    /**
     * Returns the same value as getMalfunctionId.
     */
    public String getIdStr() {
        return MalfunctionId;
    }
}
