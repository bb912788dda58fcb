/*
 * Adds email, share-file, save and QR-code actions to the base title bar contract, each as a
 * visibility toggle plus a click setter. Email and save return the generic T, while share-file and
 * QR-code return AnnounceToolBarManager itself, so chains through those two continue only as that
 * class.
 */
package com.welbelia.fun.oldAnnounce.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;
import com.welbelia.fun.oldAnnounce.view.base.AnnounceToolBarManager;

public interface AnnounceTitleBarView<T extends CaBaseTitleBarView> extends CaBaseTitleBarView<T> {
    T showEmail(boolean isShow);
    T clickEmail(View.OnClickListener onClickListener);

//    分享文件
    AnnounceToolBarManager showShareFile(boolean isShow);
    AnnounceToolBarManager clickShareFile(View.OnClickListener onClickListener);

//    保存
    @Override
    T showSave(boolean isShow);
    @Override
    T clickSave(View.OnClickListener onClickListener);

//二维码
    AnnounceToolBarManager showQrCodeIv(boolean isShow);
    AnnounceToolBarManager clickQrCodeIv(View.OnClickListener onClickListener);
}
