/*
 * CardView with the same weight getter and setter as DescriptionArea, acting on the
 * LinearLayout.LayoutParams of a card placed inside a LinearLayout.
 */
package com.bravolor.mainmodel.others;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DescriptionAreaCard extends CardView {
    private float yWeight;

    public DescriptionAreaCard(Context context) {
        super(context);
    }

    public DescriptionAreaCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DescriptionAreaCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getYWeight() {
        // The cast needs a LinearLayout parent; the params of any other parent fail here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        return params.weight;
    }

    public void setYWeight(float yWeight) {
        this.yWeight = yWeight;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        params.weight = yWeight;
        // Without this request, the new weight would not apply until some unrelated layout pass.
        requestLayout();
    }
}
