package com.welbelia.utils.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: the container activity asks the current fragment first when back is
 * pressed.
 */
public class BaseFragment extends Fragment {

    /**
     * @return true when this fragment handled the back press (the activity then does nothing
     * more); false lets the activity go back
     */
    public boolean onBackPressed() {
        return false;
    }
}
