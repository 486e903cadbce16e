/*
 * A ScrollView that caps its own height by replacing the parent's height spec with an AT_MOST
 * limit taken from the screen height before the normal measuring runs.
 */
package com.zensavia.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.zensavia.sdk.utils.ScreenUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SizeUtils;

public class MaxHeightScrollView extends ScrollView {

    private Context mContext;
    public MaxHeightScrollView(Context context) {
        this(context,null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept so onMeasure can look up the screen height on every pass.
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int tempHeight = ScreenUtils.getScreenHeight(mContext);
            // The limit is 1.5 times the screen height, multiplied before dividing so integer math
            // keeps precision (1920 px gives 2880), then passed through px2dp; content shorter
            // than that keeps its own height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(SizeUtils.px2dp(tempHeight * 6 / 4), MeasureSpec.AT_MOST);
        }catch (Exception e){
            SdkLogUtils.printStackTrace(e);
        }
        // If the screen lookup throws, the parent's original spec reaches super unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
