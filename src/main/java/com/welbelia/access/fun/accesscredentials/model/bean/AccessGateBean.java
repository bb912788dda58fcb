package com.welbelia.access.fun.accesscredentials.model.bean;

/**
 * A reader that sits in a gate, shown with its in and out sides. The io state says which side
 * the user passes next: true in, false out.
 */
public class AccessGateBean implements AccessEntranceObj {
    private final AccessControlBean mAccessControlBean;
    private boolean mIoState = true;

    public AccessGateBean(AccessControlBean accessControlBean) {
        mAccessControlBean = accessControlBean;
    }

    @Override
    public int getAccessEntranceType() {
        return TYPE_GATE;
    }

    @Override
    public String getName() {
        return mAccessControlBean.getName();
    }

    @Override
    public AccessControlBean getAccessControlBean() {
        return mAccessControlBean;
    }

    public boolean isIoState() {
        return mIoState;
    }

    public void switchIoState() {
        mIoState = !mIoState;
    }
}
