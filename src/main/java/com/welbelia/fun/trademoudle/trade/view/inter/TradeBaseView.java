/*
 * Callbacks for back presses and activity results that trade fragments implement.
 */
package com.welbelia.fun.trademoudle.trade.view.inter;

import android.content.Intent;

public interface TradeBaseView {
    boolean onBackPressed();
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
