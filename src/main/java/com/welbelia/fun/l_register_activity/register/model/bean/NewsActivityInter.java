package com.welbelia.fun.l_register_activity.register.model.bean;

import com.welbelia.Module.bean.UserInterface;

/**
 * The logged-in user as the event registration module sees it (id and token for its requests).
 */
public interface NewsActivityInter extends UserInterface {
}
