// Stand-in for com.bigkoo.pickerview.lib.WheelView (third-party Android-PickerView wheel widget); only its layout constructor is used.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
