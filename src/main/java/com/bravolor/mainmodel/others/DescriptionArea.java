/*
 * LinearLayout child whose layout weight can be read and set as a float property, so changing the
 * weight resizes the view inside its LinearLayout parent.
 */
package com.bravolor.mainmodel.others;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DescriptionArea extends LinearLayout {
    private float yWeight;
    public DescriptionArea(Context context) {
        super(context);
    }

    public DescriptionArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DescriptionArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public DescriptionArea(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public float getYWeight() {
        // Reads the live weight from the layout params. The parent must be a LinearLayout and the
        // view must be attached, or the cast or the read fails.
        LayoutParams params = (LayoutParams) getLayoutParams();
        return params.weight;
    }

    public void setYWeight(float yWeight) {
        this.yWeight = yWeight;

        LayoutParams params = (LayoutParams) getLayoutParams();
        params.weight = yWeight;
        // Makes the parent share out its space again using the new weight.
        requestLayout();
    }
}
