package com.zensavia.ui.view.floatview;

/**
 * FloatViewManager reaches FloatView only through this type.
 */
public interface IFloatView {
    /**
     * 释放资源
     */
    void removeFloat();

    /**
     * 显示
     */
    void showFloat();

    /**
     * 隐藏
     */
    void hiddenFloat();

    /**
     * 初始化悬浮坐标
     * @param initX
     * @param initY
     */
    void setInitXY(int initX, int initY);

    void openUserCenter();
}
