/*
 * Stand-in for ConvenientBanner's holder factory (the library is not served by any registry).
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    Holder createHolder(View itemView);

    int getLayoutId();
}
