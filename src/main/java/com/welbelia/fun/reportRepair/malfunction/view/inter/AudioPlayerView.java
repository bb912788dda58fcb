package com.welbelia.fun.reportRepair.malfunction.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * The play button of a voice note.
 */
public interface AudioPlayerView extends BaseView {

    /**
     * @param isEnabled whether the button can be tapped
     * @param text      the button's text (ready, playing, tap to listen, or an error)
     * @param isVisible whether the button is shown
     */
    void setPlayBtnUi(boolean isEnabled, String text, boolean isVisible);
}
