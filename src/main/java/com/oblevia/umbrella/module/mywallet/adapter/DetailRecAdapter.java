/*
 * Shows payment and refund records in a RecyclerView, one row per RefundDetails.DataEntity.
 * onCreateViewHolder inflates the row, and Holder binds its four text views. onBindViewHolder then
 * fills them from the entry at that position: the formatted creation time, the amount with a yuan
 * suffix, a status label and a payment-type label. The constructor keeps the caller's list itself,
 * so later changes to that list appear once the adapter is notified.
 */
package com.oblevia.umbrella.module.mywallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblevia.umbrella.R;
import com.oblevia.umbrella.module.record.base.RefundDetails;
import com.oblevia.umbrella.utils.ColorUtil;
import com.oblevia.umbrella.utils.PublicMethod;

import java.util.List;

public class DetailRecAdapter extends RecyclerView.Adapter<DetailRecAdapter.Holder> {
    private Context context;
    /**
     * May be null; getItemCount then reports zero rows and no bind happens.
     */
    List<RefundDetails.DataEntity> mDatas;
    private OnItemClickListener mItemClickListener;

    public DetailRecAdapter(Context context, List<RefundDetails.DataEntity> datas) {
        this.mDatas = datas;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String transactionNO);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing attachToRoot as false gives the row the parent's layout params and leaves adding
        // the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_detail_item, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.timer.setText(PublicMethod.ss2String(mDatas.get(position).getCreateTime()));
        // The value from getTransAmount is concatenated as it is, with no rounding or formatting;
        // 12.5 would show as 12.5元.
        holder.money.setText(mDatas.get(position).getTransAmount() + "元");
        int status = mDatas.get(position).getTransStatus();
        // Only statuses 1 to 5 set a label, and all five use the same color. Any other value
        // leaves the holder's previous text and color, which on a reused holder come from an
        // earlier row.
        switch (status) {
            case 1:
                holder.status.setText("付款进行中");
                holder.status.setTextColor(ColorUtil.getColor(R.color.c_333333));
                break;
            case 2:
                holder.status.setText("付款成功");
                holder.status.setTextColor(ColorUtil.getColor(R.color.c_333333));
                break;
            case 3:
                holder.status.setText("付款失败");
                holder.status.setTextColor(ColorUtil.getColor(R.color.c_333333));
                break;
            case 4:
                holder.status.setText("退款审核通过");
                holder.status.setTextColor(ColorUtil.getColor(R.color.c_333333));
                break;
            case 5:
                holder.status.setText("退款审核失败");
                holder.status.setTextColor(ColorUtil.getColor(R.color.c_333333));
                break;
        }
        // Type 1 picks the first payment label; every other value, 0 included, picks the second.
        if (mDatas.get(position).getTransType() == 1) {
            holder.payWay.setText("支付宝支付");
        } else {
            holder.payWay.setText("微信支付");

        }
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.timer)
        TextView timer;
        @BindView(R.id.pay_way)
        TextView payWay;

        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
