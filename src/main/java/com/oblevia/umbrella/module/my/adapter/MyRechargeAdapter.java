/*
 * Grid adapter for recharge options. setArray supplies the option strings, getView turns each into
 * a two-line label, and the item at selectItem is drawn with white text on the primary color.
 */
package com.oblevia.umbrella.module.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblevia.umbrella.R;
import com.oblevia.umbrella.utils.ColorUtil;

/**
 * 充值选项，每项为 "年数:金额"，选中项高亮
 */
public class MyRechargeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount is 0 before setArray is called.
     */
    private String[] array = new String[0];
    /**
     * Set by the caller; like setArray, a change shows only after notifyDataSetChanged.
     */
    public int selectItem = 0;

    public MyRechargeAdapter(Context context) {
        this.context = context;
    }

    public void setArray(String[] array) {
        this.array = array;
    }

    @Override
    public int getCount() {
        return array.length;
    }

    @Override
    public String getItem(int position) {
        return array[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, so both the selected and the unselected look are set in full
        // every time.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_recharge_grid, parent, false));
        String[] arr = getItem(position).split(":");
        // Uses the first and the last part, e.g. 1:30 gives 1年 over 30元. A string without a colon
        // is used twice, so 50 gives 50年 and 50元.
        view.setText(arr[0] + "年\n" + arr[arr.length - 1] + "元");
        boolean selected = position == selectItem;
        view.setSelected(selected);
        view.setTextColor(selected ? Color.WHITE : ColorUtil.getColor(R.color.c_333333));
        view.setBackgroundColor(selected ? ColorUtil.getColor(R.color.colorPrimary) : Color.WHITE);
        return view;
    }
}
