/*
 * A MaterialButton with no added behavior. The two-argument constructor lets layouts inflate it,
 * as layout_main does for btn_get_more_hour.
 */
package com.talrolor.akhvpnclient.customwidgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

public class VariableGravityButton extends MaterialButton {
    public VariableGravityButton(Context context) {
        super(context);
    }

    public VariableGravityButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
