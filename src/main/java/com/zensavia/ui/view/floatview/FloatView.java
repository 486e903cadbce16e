/*
 * Shows a draggable floating icon in its own window over the activity, plus a separate full-width
 * bottom strip window that serves as a drop target for hiding it. One shared instance holds both
 * windows, their layout params and the icon position. showFloat builds or re-adds the windows,
 * touch events move the icon, and on release pullover snaps it to the left edge or sets x past the
 * right edge, then a delayed Handler message swaps in the edge image. Tapping the icon either
 * toggles an item row (user centre and identity verification) or opens the user centre directly,
 * and each item opens a web page. removeFloat detaches both windows and clears the singleton, so
 * the next getInstance builds a new object.
 */
package com.zensavia.ui.view.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.ScreenUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.activity.DkWebCenterActivity;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.request.EncryptedHttpParams;
import com.zensavia.ui.request.RequestUrls;

import java.util.Map;

public class FloatView implements IFloatView{
    public static final String TAG = "FloatView";
    /**
     * Returned by getInstance and set back to null by removeFloat.
     */
    private static FloatView instance = null;
    private Activity mActivity;
    private WindowManager mWindowManager;
    /**
     * Fixed at construction; decides whether tapping the icon toggles the item row or opens the
     * user centre straight away.
     */
    private boolean mIsShowIdentify;
    private LayoutInflater mLayoutInflater;
    private LinearLayout bottomLayout;
    private LinearLayout floatLayout;
    private WindowManager.LayoutParams mBottomParams;
    private WindowManager.LayoutParams mFloatIconParams;
    /**
     * Platform touch slop in pixels; a gesture only counts as a drag once the finger is farther
     * than this from the down point.
     */
    private int mScaledTouchSlop;
    /**
     * Raw screen coordinates saved on ACTION_DOWN and compared with later events to measure drag
     * distance.
     */
    private float mFloatIconBeforeRawX;
    private float mFloatIconBeforeRawY;
    private  TextView tv_float_bottom;
    private LinearLayout ll_float_bottom;

    /**
     * LayoutId控件
     */
    private ImageView iv_float;
    private LinearLayout ll_float_layout;
    private LinearLayout ll_float_item;
    private LinearLayout ll_float_item_user;
    private LinearLayout ll_float_item_identify;
    private LinearLayout floatLayoutItem;

    /**
     * 是否展示item逻辑
     */
    private boolean mIsShowMore;
    /**
     * 刷新界面
     */
    private final int mHandlerFlag = 1;
    /**
     * Delay in milliseconds after a drag release before refreshLayout swaps in the edge image and
     * closes the item row.
     */
    private final int mHandlerDelayedTime = 3000;
    /**
     * 悬浮球显示位置判断
     */
    private boolean mFloatIconShowLeft = true;
    /**
     * 悬浮球显示位置右坐标，初始默认
     */
    private int mFloatIconRawX = SdkConstants.floatInitX;
    /**
     * 悬浮球显示位置上坐标
     */
    private int mFloatIconRawY = SdkConstants.floatInitY;

    /**
     * 控制器
     */
    private Handler handler = new Handler(){
        // Only the refresh message is handled; pullover posts it and hiddenFloat clears any that
        // are pending.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case mHandlerFlag:
                    refreshLayout();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 构造方法
     */
    private FloatView(Activity activity,boolean isShowIdentify) {
        this.mActivity = activity;
        this.mIsShowIdentify = isShowIdentify;
        // Touch slop, window manager and inflater all come from this activity, so the instance
        // stays bound to the activity that first created it.
        ViewConfiguration configuration = ViewConfiguration.get(mActivity);
        mScaledTouchSlop = configuration.getScaledTouchSlop();
        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        mLayoutInflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 控制方法
     */

    public static synchronized FloatView getInstance(Activity activity,boolean isShowIdentify) {
        // Arguments are used only on first creation; later calls get the existing instance
        // unchanged, even with another activity or flag.
        if (instance == null) {
            instance = new FloatView(activity,isShowIdentify);
        }
        return  instance;
    }

    private void createFloatView() {
        // Both views survive hiddenFloat, which detaches them but keeps the objects, so they are
        // re-added with their old params instead of being inflated again; after removeFloat they
        // are null and get rebuilt.
        if(floatLayout != null && bottomLayout != null) {
            initAddViewBottomLayout();
            initAddViewFloatLayout();
        }else {
            // The bottom strip is built first so tv_float_bottom and ll_float_bottom exist before
            // the icon's touch listener can use them.
            initFloatBottom();
            initFloatIcon();
        }
        // A zero delay makes pullover snap the icon and call refreshLayout at once.
        pullover(0);
    }

    /**
     * 初始化悬浮球
     */
    private void initFloatIcon() {
        initFloatIconParam();
        initFloatIconUI();
        initFloatIconListener();
    }

    /**
     * 初始化悬浮球控制器
     */
    private void initFloatIconParam(){
        mFloatIconParams = new WindowManager.LayoutParams();
        mFloatIconParams.type = FloatViewManager.PARAM_TYPE;
        mFloatIconParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the activity window.
        mFloatIconParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes x and y absolute offsets from the screen's top-left corner.
        mFloatIconParams.gravity = Gravity.LEFT | Gravity.TOP;
        // x is overwritten by pullover from mFloatIconRawX; y starts at the stored raw y, which
        // setInitXY may have set.
        mFloatIconParams.x = 0;
        mFloatIconParams.y = mFloatIconRawY;
        mFloatIconParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mFloatIconParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 初始化悬浮球控制器UI
     */
    private void initFloatIconUI(){
        //悬浮球
        floatLayout = (LinearLayout) mLayoutInflater.inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_float_layout"),null);
        ll_float_layout = (LinearLayout) floatLayout.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_float_layout"));
        iv_float = (ImageView) floatLayout.findViewById(ResourcesUtils.getIdByName(mActivity,"id","iv_float"));

        //item
        floatLayoutItem = (LinearLayout) mLayoutInflater.inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_float_layout_item"),null);
        ll_float_item = (LinearLayout) floatLayout.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_float_item"));
        ll_float_item_user = (LinearLayout) (floatLayoutItem).findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_float_item_user"));
        ll_float_item_identify = (LinearLayout) (floatLayoutItem).findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_float_item_identify"));

        initAddViewFloatLayout();
    }

    private void initAddViewFloatLayout(){
        if(floatLayout != null){
            mWindowManager.addView(floatLayout, mFloatIconParams);
            // Measuring with unspecified specs fills in iv_float's measured size, which drag
            // centring and the hide-area check read before any layout pass.
            floatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            //展示悬浮球
            floatIconVisible();
        }
    }

    /**
     * 悬浮球触摸监听事件
     */
    private void initFloatIconListener(){
        iv_float.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the item row is open, drags are disabled and the touch is not consumed, so
                // a tap still reaches the click listener to close it.
                if(!mIsShowMore) {
                    // Any touch restores the normal icon image, replacing the edge image set by
                    // refreshLayout.
                    iv_float.setImageResource(ResourcesUtils.getIdByName(mActivity, "drawable", "dk_sdk_float"));
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mFloatIconBeforeRawX = event.getRawX();
                            mFloatIconBeforeRawY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Moves within the slop are ignored, so jitter during a tap does not
                            // shift the icon.
                            if (isFloatViewMove(event)) {
                                // Centres the icon under the finger: with a 100 px wide icon and
                                // rawX 500, x becomes 450.
                                mFloatIconRawX = (int) event.getRawX() - iv_float.getMeasuredWidth() / 2;
                                mFloatIconRawY = (int) event.getRawY() - iv_float.getMeasuredHeight() / 2;
                                mFloatIconParams.x = mFloatIconRawX;
                                mFloatIconParams.y = mFloatIconRawY;
                                updateLayout(floatLayout, mFloatIconParams);
                                // The hide strip shows during a drag, and its hint switches to the
                                // larger "release" text while the icon's top y is inside the hide
                                // area.
                                floatBottomVisible();
                                if (isScrollHideArea(mFloatIconRawY)) {
                                    tv_float_bottom.setTextSize(18);
                                    tv_float_bottom.setText("\u677e\u5f00\u5373\u53ef\u9690\u85cf");
                                }else {
                                    tv_float_bottom.setTextSize(14);
                                    tv_float_bottom.setText("\u62d6\u5230\u6b64\u5904\u9690\u85cf");
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // A release near the top moves the stored y down to the status bar
                            // height.
                            if(isFloatMoveLimit(event)){
                                mFloatIconRawY = ScreenUtils.getStatusBarHeight();
                            }
                            // Snaps to an edge now and queues the image swap for 3000 ms later.
                            pullover(mHandlerDelayedTime);
                            floatBottomGone();
                            // Dropping in the hide area resets the hint text, clears the global
                            // show flag and tears the float down completely, singleton included.
                            if(isScrollHideArea(mFloatIconRawY)){
                                tv_float_bottom.setTextSize(14);
                                tv_float_bottom.setText("\u62d6\u5230\u6b64\u5904\u9690\u85cf");
                                SdkConstants.isShowFloat = false;
                                removeFloat();//判断悬浮被隐藏
                            }
                            break;
                        default:
                            break;
                    }
                    // The event is consumed only after a real drag, so on ACTION_UP a tap
                    // (distance within the slop) falls through to the click listener.
                    return isFloatViewMove(event);
                }
                else {
                    return false;
                }
            }
        });
        // One listener serves the icon and both items, telling them apart by view id.
        iv_float.setOnClickListener(onclick);
        ll_float_item_user.setOnClickListener(onclick);
        ll_float_item_identify.setOnClickListener(onclick);

    }

    /**
     * 展示悬浮球
     */
    private void floatIconVisible(){
        if(ll_float_layout != null) {
            ll_float_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 消失悬浮球
     */
    private void floatIconGone(){
        if(ll_float_layout != null) {
            ll_float_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 移动距离是否超过触摸滑动阈值
     */
    private boolean isFloatViewMove(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();

        // Compares squared distances, so no square root is needed; with slop 8, moves of 5 and 6
        // px give 61, not over 64, so it is not a drag.
        int moveX = (int) Math.abs(rawX - mFloatIconBeforeRawX);
        int moveY = (int) Math.abs(rawY - mFloatIconBeforeRawY);
        boolean isFloatViewMove = moveX * moveX + moveY * moveY > mScaledTouchSlop * mScaledTouchSlop;
        SdkLogUtils.i(TAG,"isFloatViewMove\uff1a"+isFloatViewMove);
        return isFloatViewMove;
    }

    /**
     * 是否贴顶
     */
    private boolean isFloatMoveLimit(MotionEvent event){
        try {
            float rawY = event.getRawY();
            int status = ScreenUtils.getStatusBarHeight();
            int height = iv_float.getMeasuredHeight();
            // Limit is the status bar height plus half the icon height; with 60 and 100 it is 110,
            // so any release at rawY 110 or less counts as at the top.
            if(rawY<= status+height/2)
            {
                SdkLogUtils.i(TAG,"isFloatMoveLimit\uff1a"+true);
                return true;
            }
        }catch (Exception e){
        }
        // Also returned when reading the sizes throws.
        return false;
    }

    /**
     * 初始化底部隐藏三连
     */
    private void initFloatBottom() {
        initFloatBottomParam();
        initFloatBottomUI();
    }

    /**
     * 初始化底部隐藏控制器
     */
    private void initFloatBottomParam(){
        mBottomParams = new WindowManager.LayoutParams();
        mBottomParams.type = FloatViewManager.PARAM_TYPE;
        mBottomParams.format = PixelFormat.RGBA_8888;
        mBottomParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mBottomParams.gravity = Gravity.LEFT | Gravity.TOP;
        mBottomParams.x = 0;
        // Puts the strip's top at the app screen height, the bottom of the usable area.
        mBottomParams.y = ScreenUtils.getAppScreenHeight(mActivity);
        mBottomParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mBottomParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 初始化底部隐藏UI
     */
    private void initFloatBottomUI(){
        bottomLayout = (LinearLayout) mLayoutInflater.inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_float_bottom"),null);
        ll_float_bottom = (LinearLayout) bottomLayout.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_float_bottom"));
        tv_float_bottom = (TextView) bottomLayout.findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_float_bottom"));
        initAddViewBottomLayout();
    }

    private void initAddViewBottomLayout(){
        if(bottomLayout != null){
            mWindowManager.addView(bottomLayout, mBottomParams);
            bottomLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        // The strip's content starts hidden and appears only during drags; this runs even when
        // bottomLayout is null, which floatBottomGone's null check allows.
        floatBottomGone();
    }


    /**
     * 展示底部隐藏
     */
    private void floatBottomVisible(){
        if(ll_float_bottom != null){
            ll_float_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 消失底部隐藏
     */
    private void floatBottomGone(){
        if(ll_float_bottom != null){
            ll_float_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 底部隐藏触发范围
     */
    private boolean isScrollHideArea(int touchY){
        int appScreenHeight = ScreenUtils.getAppScreenHeight(mActivity);
        // Threshold is screen height minus strip and icon heights plus 10 px; 2000 − 150 − 100 +
        // 10 = 1760, so an icon top y of 1760 or more is in the hide area. Both views must already
        // be built.
        int height = appScreenHeight-ll_float_bottom.getMeasuredHeight()-iv_float.getMeasuredHeight()+10;
        SdkLogUtils.i(TAG,"\u6ed1\u52a8\u9690\u85cf\u533a\u57df\uff1a"+(touchY)+"-"+(appScreenHeight)+"-"+(height));
        if(touchY>=height) {
            SdkLogUtils.i(TAG,"\u6ed1\u52a8\u5230\u9690\u85cf\u533a\u57df\uff1a"+"true");
            return true;
        }
        else {
            SdkLogUtils.i(TAG,"\u6ed1\u52a8\u5230\u9690\u85cf\u533a\u57df\uff1a"+"false");
            return false;
        }
    }

    /**
     * 拉到左右
     */
    private void pullover(int delayedTime) {
        // y always comes from the stored raw y; x resets to the left edge unless the last x lies
        // right of centre.
        mFloatIconParams.x = 0;
        mFloatIconParams.y = mFloatIconRawY;
        mFloatIconShowLeft = true;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // With width 1080, a stored x of 600 is past 540, so the window x becomes 1580 and the
        // right-edge image is chosen; the stored x stays 600.
        if (mFloatIconRawX > screenWidth / 2) {
            mFloatIconParams.x = screenWidth + 500;
            mFloatIconShowLeft = false;
        }
        // Otherwise the position applies now and the image swap is queued, with any earlier
        // pending refresh dropped so only the latest release triggers it.
        if(delayedTime == 0){
            refreshLayout();
        }else {
            updateLayout(floatLayout, mFloatIconParams);
            handler.removeMessages(mHandlerFlag);
            Message message = handler.obtainMessage(mHandlerFlag);
            handler.sendMessageDelayed(message,delayedTime);
        }
    }

    private void refreshLayout(){
        iv_float.setImageResource(ResourcesUtils.getIdByName(mActivity, "drawable", (mFloatIconShowLeft ? "dk_sdk_pull_left" : "dk_sdk_pull_right")));
        // Closes the item row on every refresh, so it never stays open past a snap.
        if (mIsShowIdentify) {
            mIsShowMore = false;
            ll_float_layout.removeView(floatLayoutItem);
        }
        updateLayout(floatLayout, mFloatIconParams);
    }

    private void updateLayout(View view, ViewGroup.LayoutParams params){
        try{
            // updateViewLayout throws for a view not attached to the window manager, so updates
            // happen only while attached; other failures are swallowed.
            if ( (view != null)
                    && ViewCompat.isAttachedToWindow(view)) {
                mWindowManager.updateViewLayout(view, params);
            }
        }catch (Exception e){
        }
    }

    private View.OnClickListener  onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == iv_float.getId()) {
                if(mIsShowIdentify){
                    if (!mIsShowMore) {
                        //显示更多
                        mIsShowMore = true;
                        // The row goes after the icon (index 1) on the left edge and before it
                        // (index 0) on the right, so it opens toward the screen's interior.
                        if (mFloatIconShowLeft) {
                            ll_float_layout.addView(floatLayoutItem, 1);
                        } else {
                            ll_float_layout.addView(floatLayoutItem, 0);
                        }
                    } else {
                        //取消更多
                        mIsShowMore = false;
                        ll_float_layout.removeView(floatLayoutItem);
                    }
                }else {
                    //执行用户中心
                    openUserCenter();
                }
            }else if(v.getId() == ll_float_item_user.getId()){
                openUserCenter();
            }else if(v.getId() == ll_float_item_identify.getId()){
                openIdentify();
            }
        }
    };

    public void openIdentify(){
        openPage(RequestUrls.getWebIdentify(),"\u5b9e\u540d\u8ba4\u8bc1");
    }
    @Override
    public void openUserCenter(){
        openPage(RequestUrls.getWebUser(),"\u7528\u6237\u4e2d\u5fc3");
    }

    private void openPage(String url,String title){
        // Serialises a default-constructed WebRequestBean to JSON, lets EncryptedHttpParams build
        // the parameter map for this URL, and flattens that map with CommonHelper before opening
        // the web activity with the title.
        EncryptedHttpParams encryptedHttpParams = new EncryptedHttpParams(url, GsonUtils.getGson().toJson(new WebRequestBean()));
        Map<String, Object> params = encryptedHttpParams.getHttpParams().getParams();
        String webParams = CommonHelper.getUrlObjectParams(params);
        DkWebCenterActivity.openActivity(mActivity, url, title, webParams);
    }

     /**
     * 初始化悬浮坐标
     * @param initX
     * @param initY
     */
    @Override
    public void setInitXY(int initX,int initY){
        // Only stores the position; it takes effect on the next showFloat, whose param setup and
        // pullover read these fields.
        this.mFloatIconRawX = initX;
        this.mFloatIconRawY = initY;
    }

     /**
     * 释放资源
     */
    @Override
    public void removeFloat(){
        // Windows are detached first while the views are still referenced, then the views are
        // emptied and dropped so the next showFloat inflates new ones.
        hiddenFloat();
        if (bottomLayout != null) {
            bottomLayout.removeAllViews();
            bottomLayout = null;
        }
        if (floatLayout != null) {
            floatLayout.removeAllViews();
            floatLayout = null;
        }
        // The next getInstance therefore builds a new FloatView, possibly for another activity.
        instance = null;
        SdkLogUtils.i(TAG,"removeFloat");
    }

    /**
     * 显示
     */
    @Override
    public void showFloat(){
        createFloatView();
        SdkLogUtils.i(TAG,"showFloat");
    }

    /**
     * 隐藏
     */
    @Override
    public void hiddenFloat(){
        // Hides the content, then detaches both windows but keeps the view objects, so showFloat
        // can re-add them.
        floatBottomGone();
        floatIconGone();
        if(bottomLayout != null) {
            mWindowManager.removeView(bottomLayout);
        }
        if(floatLayout != null) {
            mWindowManager.removeView(floatLayout);
        }
        // Drops every pending refresh so none runs against detached views.
        handler.removeCallbacksAndMessages(null);
        SdkLogUtils.i(TAG,"hiddenFloat");
    }


}
