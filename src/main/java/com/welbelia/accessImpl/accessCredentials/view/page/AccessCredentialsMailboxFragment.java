/*
 * Page for mailbox readers. Its builder overrides setHardwareTypeList4Mailbox only to return this
 * Builder type, so a call chain keeps the subclass type.
 */
package com.welbelia.accessImpl.accessCredentials.view.page;

import android.content.Context;

/**
 * The mailbox page: the door page showing the mailbox readers.
 */
public class AccessCredentialsMailboxFragment extends AccessCredentialsDoorAccessPlusFragment {

    public static class Builder extends AccessCredentialsDoorAccessPlusFragment.Builder {

        public Builder(Context context, boolean isAsRequestDataInstantlyPage) {
            super(context, isAsRequestDataInstantlyPage);
        }

        @Override
        public Builder setHardwareTypeList4Mailbox() {
            super.setHardwareTypeList4Mailbox();
            return this;
        }
    }
}
