package com.welbelia.Module;

import android.content.Context;

/**
 * How a module shown inside a host's page asks the host to update its own UI.
 */
public interface OnModuleFragmentListener {

    /**
     * @param title the title of the module's current page, for the host's title bar
     */
    void setShellUi(Context context, String title);
}
