package com.welbelia.basic.fun.login.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.kwah.solaria.R;
import com.welbelia.utils.fragment.FragmentBuilder;

/**
 * Fragment builders for the user area, always placing their fragment in the frame container of the
 * user_activity_main layout that both user activities inflate.
 */
public abstract class UserFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {


	public UserFragmentBuilder(Context context) {
		super(context);
	}

	protected UserFragmentBuilder() {
		super();
	}

	@Override
	protected int getContainerResID() {
		return R.id.containerFl_user_activity_main;
	}
}
