// Stand-in for the ironSource mediation SDK, which is not served by the registries here:
// a plain stand-in for the banner view. It shows a solid placeholder with the word "Ad" instead
// of a served ad, and keeps the listener so IronSource.loadBanner can answer it.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener mBannerListener = null;
    private boolean mDestroyed = false;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setGravity(Gravity.CENTER);
        // Fixed 50dp for any size; real SMART banners are 90dp on tablets.
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        addView(placeholder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
    }

    public void setBannerListener(BannerListener listener) {
        mBannerListener = listener;
    }

    BannerListener getBannerListener() {
        return mBannerListener;
    }

    boolean isDestroyed() {
        return mDestroyed;
    }

    // A destroyed banner shows nothing and cannot be loaded again.
    void destroy() {
        mDestroyed = true;
        removeAllViews();
    }
}
