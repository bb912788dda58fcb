package com.welbelia.fun.l_register_activity.pub;

import com.welbelia.basic.pub.view.base.AppBaseActivity;

/**
 * Base of the event registration module's activities: the app's base activity (login, dialogs,
 * web pages).
 */
public class ActivityBaseActivity extends AppBaseActivity {
}
