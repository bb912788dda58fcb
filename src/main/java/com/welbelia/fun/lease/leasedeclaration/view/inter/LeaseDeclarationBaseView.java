/*
 * Contract for pages that take back presses and activity results handed to them.
 */
package com.welbelia.fun.lease.leasedeclaration.view.inter;

import android.content.Intent;

public interface LeaseDeclarationBaseView {

    boolean onBackPressed();
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
