/* Stand-in for the Google Mobile Ads SDK (not served by any registry here): the banner is a plain view of its ad size,
 * filled with one colour once loaded with an ad unit id. No ad is fetched. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize = AdSize.BANNER;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        // An unset id only leaves the view blank here. The SDK throws instead.
        if (adUnitId != null && !adUnitId.isEmpty()) {
            setBackgroundColor(Color.rgb(255, 193, 7));
        }
    }

    public void destroy() {
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
    }
}
