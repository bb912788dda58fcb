package com.welbelia.accessImpl.accessCredentials.view.page;

/**
 * The lift page: the cached door page showing the readers of the door types, the lifts' readers
 * being of the same kinds.
 */
public class AccessCredentialsLiftAccessFragment extends AccessCredentialsDoorAccessPlusFragment {

    public static class Builder extends AccessCredentialsDoorAccessPlusFragment.Builder {

        public Builder() {
            super(null, false);
            setHardwareTypeList4DoorAccess();
        }
    }
}
