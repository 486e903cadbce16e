/*
 * Wraps the shared FloatView in a manager singleton that forwards show, hide, remove and position
 * calls, logging and swallowing exceptions from the first three. The float view is created in the
 * constructor from the activity given to the first getInstance call, together with the global
 * identify flag. removeFloat clears both singletons, so a later getInstance starts over.
 */
package com.zensavia.ui.view.floatview;

import android.app.Activity;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.SdkLogUtils;

public class FloatViewManager {
    public final static int PARAM_TYPE = 14;

    private static FloatViewManager instance = null;
    private Activity mActivity;
    private IFloatView iFloatView;

    /**
     * 单例加载
     * @param application
     */
    public static synchronized FloatViewManager getInstance(Activity application) {
        if (instance == null) {
            instance = new FloatViewManager(application);
        }
        return instance;
    }

    /**
     * 构造方法
     * @param activity
     */
    private FloatViewManager(Activity activity) {
        // With a null activity no float view is created and every forwarder does nothing, yet this
        // instance stays cached.
        if (activity != null) {
            mActivity = activity;
            iFloatView = FloatView.getInstance(mActivity, SdkConstants.SDK_SHOW_INDENTIFY);
        }
    }

    /**
     * 单例释放方法
     */
    public void removeFloat() {
        try {
        if (iFloatView != null) {
            iFloatView.removeFloat();
            // Reset only when a float view existed, so the next getInstance builds a new manager
            // and float view.
            instance = null;
        }
        }catch (Exception e){
            SdkLogUtils.printStackTrace(e);
        }
    }


    /**
     * 显示
     */
    public void showFloat(){
        try {
        if(iFloatView != null){
            iFloatView.showFloat();
        }
        }catch (Exception e){
            SdkLogUtils.printStackTrace(e);
        }
    }

    /**
     * 隐藏
     */
    public void hiddenFloat(){
        try {
        if(iFloatView != null){
            iFloatView.hiddenFloat();
        }
        }catch (Exception e){
            SdkLogUtils.printStackTrace(e);
        }
    }

    /**
     * 必须在showFloat之前
     * 初始化悬浮坐标
     * @param initX
     * @param initY
     */
    public void setInitXY(int initX,int initY){
        // Unlike the other forwarders it has no try/catch; it only stores coordinates, which the
        // next showFloat applies.
        if(iFloatView != null){
            iFloatView.setInitXY(initX, initY);
        }
    }

}
