package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import android.view.View;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Title bar of the visitor registration: title, and the manager, save, share and submit buttons.
 * Setters return the bar so calls can be chained.
 */
public interface RegisterRecordTitleBarView extends CaBaseTitleBarView<RegisterRecordTitleBarView> {

    RegisterRecordTitleBarView showManager(boolean isShow);

    RegisterRecordTitleBarView showSave(boolean isShow);

    RegisterRecordTitleBarView showShare(boolean isShow);

    RegisterRecordTitleBarView showSubmit(boolean isShow);

    RegisterRecordTitleBarView clickSubmit(View.OnClickListener listener);

    TextView getSubmitBtn();
}
