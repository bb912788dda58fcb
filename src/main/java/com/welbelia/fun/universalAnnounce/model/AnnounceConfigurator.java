package com.welbelia.fun.universalAnnounce.model;

/**
 * What the notice pages offer: the buttons of the notice list, the buttons of a PDF notice, and
 * whether notices are grouped in two stages (class, notice) or three.
 */
public class AnnounceConfigurator {
    private boolean mItemListShowSearch;
    private boolean mItemListShowFavourite;
    private boolean mItemListShowUnreadMark;
    private boolean mPdfShowEmail;
    private boolean mPdfShowShare;
    private boolean mPdfShowDownload;
    private boolean mPdfShowPageNumber;
    private boolean mIsTwoStage;

    private AnnounceConfigurator() {
    }

    public static class Builder {
        private final AnnounceConfigurator mConfigurator = new AnnounceConfigurator();

        public Builder setItemListConfig(boolean showSearch, boolean showFavourite, boolean showUnreadMark) {
            mConfigurator.mItemListShowSearch = showSearch;
            mConfigurator.mItemListShowFavourite = showFavourite;
            mConfigurator.mItemListShowUnreadMark = showUnreadMark;
            return this;
        }

        public Builder setPdfDetailConfig(boolean showEmail, boolean showShare, boolean showDownload, boolean showPageNumber) {
            mConfigurator.mPdfShowEmail = showEmail;
            mConfigurator.mPdfShowShare = showShare;
            mConfigurator.mPdfShowDownload = showDownload;
            mConfigurator.mPdfShowPageNumber = showPageNumber;
            return this;
        }

        public Builder setTwoStageOrThree(boolean isTwoStage) {
            mConfigurator.mIsTwoStage = isTwoStage;
            return this;
        }

        public AnnounceConfigurator create() {
            return mConfigurator;
        }
    }
}
