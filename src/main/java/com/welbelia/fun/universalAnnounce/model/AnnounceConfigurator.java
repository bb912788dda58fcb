package com.welbelia.fun.universalAnnounce.model;

/**
 * What the notice pages offer: the buttons of the notice list, the buttons of a PDF notice, and
 * whether notices are grouped in two stages (class, notice) or three. No page of the app reads these
 * settings, so the builder keeps none of them.
 */
public class AnnounceConfigurator {

    private AnnounceConfigurator() {
    }

    public static class Builder {
        private final AnnounceConfigurator mConfigurator = new AnnounceConfigurator();

        public Builder setItemListConfig(boolean showSearch, boolean showFavourite, boolean showUnreadMark) {
            return this;
        }

        public Builder setPdfDetailConfig(boolean showEmail, boolean showShare, boolean showDownload, boolean showPageNumber) {
            return this;
        }

        public Builder setTwoStageOrThree(boolean isTwoStage) {
            return this;
        }

        public AnnounceConfigurator create() {
            return mConfigurator;
        }
    }
}
