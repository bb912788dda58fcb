/*
 * Fragment builder for the contact-us screens that places fragments into the container id
 * published by ContactUsActivity.
 */
package com.welbelia.basic.fun.contactUs.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.utils.fragment.FragmentBuilder;

public abstract class ContactUsFragmentBuilder<T extends Fragment> extends FragmentBuilder<T> {


public ContactUsFragmentBuilder(Context ctx) {
    super(ctx);
}

@Override
protected int getContainerResID(){
    return ContactUsActivity.mContainerResID;
}


}
