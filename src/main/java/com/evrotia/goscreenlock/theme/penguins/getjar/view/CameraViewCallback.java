/*
 * Lets the slide layout ask its host to refresh the camera view's alpha and visibility.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

/**
 * 回调方法
 * 
 */
public interface CameraViewCallback {
    public void setCameraViewAlpha();

    public void setCameraViewVisiable(boolean visible);
}
