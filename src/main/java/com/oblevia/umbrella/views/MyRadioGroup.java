/*
 * A LinearLayout that keeps radio buttons mutually exclusive even when they sit inside nested
 * layouts. Each added child is walked to register this group as the check listener of every
 * RadioButton inside it. When one button gets checked, the whole tree is walked again to uncheck
 * the rest, and then the group's own listener gets the checked button's id.
 */
package com.oblevia.umbrella.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：RadioButton 可嵌套在其他布局里，仍只能选中一个
 */
public class MyRadioGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        walk(child, null);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Ignoring uncheck events stops the recursion: setChecked(false) on the other buttons
        // calls back here with false.
        if (!isChecked) return;
        walk(this, button);
        if (listener != null) listener.onCheckedChanged(this, button.getId());
    }

    /** checked 为空时监听所有 RadioButton，否则取消其他 RadioButton 的选中 */
    private void walk(View v, CompoundButton checked) {
        if (v instanceof RadioButton) {
            if (checked == null) ((RadioButton) v).setOnCheckedChangeListener(this);
            else if (v != checked) ((RadioButton) v).setChecked(false);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), checked);
        }
    }
}
