/*
 * Lists the doors from AccessControl's open-door list as one text row each. It sets the toolbar
 * title only when the host is an AccessControlActivity. The list is read once in onViewCreated and
 * is not refreshed later. The Builder lets the access control pages create this fragment with an
 * empty argument bundle under its page tag.
 */
package com.welbelia.fun.accessControl.view.page;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welbelia.access_control.fun.accessControl.AccessControl;
import com.welbelia.access_control.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access_control.fun.accessControl.view.base.AcFragmentBuilder;
import com.welbelia.access_control.fun.accessControl.view.base.AccessControlActivity;
import com.welbelia.utils.resource.SysRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the door screen: the doors this user may open, as the server listed them, with
 * where each is.
 */
public class AcSettingFragmentCRL extends Fragment {

    public static final String PAGE_TAG = AcSettingFragmentCRL.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.welbelia.access.R.layout.ac_fragment_setting_crl, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Other hosts are allowed; the title is then left as the host set it.
        if (getActivity() instanceof AccessControlActivity) {
            ((AccessControlActivity) getActivity()).getToolBarManager()
                    .setTitle(getString(com.welbelia.access.R.string.ac_setting_title));
        }
        ListView doorLv = (ListView) view.findViewById(com.welbelia.access.R.id.doorLv_ac_fragment_setting_crl);
        TextView emptyTv = (TextView) view.findViewById(com.welbelia.access.R.id.emptyTv_ac_fragment_setting_crl);
        List<String> doorNames = new ArrayList<>();
        List<OpenDoorInfoBean> doors = AccessControl.getInstance().getOpenDoorInfoList();
        // A null list is treated like an empty one: no rows, and the empty text is shown.
        if (doors != null) {
            for (OpenDoorInfoBean door : doors) {
                // Uses ChiName when SysRes.isNotNAstring accepts it, otherwise the gate name.
                String name = SysRes.isNotNAstring(door.getChiName()) ? door.getChiName() : door.getGateName();
                String location = door.getLocationAddr();
                // Example: name "Gate A" with location "Block 2" gives "Gate A - Block 2"; a null
                // location gives "Gate A"; an empty location still adds the separator, "Gate A -
                // ".
                doorNames.add(location == null ? name : name + " - " + location);
            }
        }
        doorLv.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, doorNames));
        // The empty text is shown only when no row was added.
        SysRes.setVisibleOrGone(emptyTv, doorNames.isEmpty());
    }

    public static class Builder extends AcFragmentBuilder<AcSettingFragmentCRL> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AcSettingFragmentCRL create() {
            AcSettingFragmentCRL fragment = new AcSettingFragmentCRL();
            // An empty bundle is set so getArguments is not null for a fragment created here.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }
}
