/*
 * Defines the loading-footer states as an enum and as matching integer codes from 0 to 3.
 */
package com.camera.recycler;

/**
 * @description 脚布局数据源
 */
public class LoadingFooter {

    public enum FooterState {
        Normal,
        Loading,
        TheEnd,
        NetWorkError
    }

    private final int Normal = 0x000;
    private final int Loading = 0x001;
    private final int TheEnd = 0x002;
    private final int NetWorkError = 0x003;

}
