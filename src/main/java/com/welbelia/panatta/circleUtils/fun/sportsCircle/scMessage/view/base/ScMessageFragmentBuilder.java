/*
 * Fragment builder base for the message screens whose container resource id is fixed to
 * ScContainerView.mContainerResID.
 */
package com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.panatta.circleUtils.fun.sportsCircle.scMessage.view.inter.ScContainerView;
import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class ScMessageFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {

	public ScMessageFragmentBuilder(Context context) {
		super(context);
	}

	/**
	 * The no-argument form calls the superclass constructor with no Context.
	 */
	protected ScMessageFragmentBuilder() {
	}

	@Override
	protected int getContainerResID() {
		// Returns the shared constant, so every builder of this type targets the same container
		// id.
		return ScContainerView.mContainerResID;
	}
}
