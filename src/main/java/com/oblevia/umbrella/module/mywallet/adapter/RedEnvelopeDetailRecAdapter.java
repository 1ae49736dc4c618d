/*
 * Lists red envelope entries in a RecyclerView, one row per RedEnvelopeDetails.DataEntity.
 * onCreateViewHolder inflates each row's layout. onBindViewHolder then picks the row content by
 * the entry's type. Types -1, 0 and 1 show the invited user's nickname, a "successfully invited"
 * line, and either a status or the amount. Types 2 and 3 show a fixed title (credited to balance,
 * or withdrawal), hide the invitation line and show the amount. Every handled type loads the
 * entry's head image through GlideUtils, passing a per-type image resource as the last argument.
 */
package com.oblevia.umbrella.module.mywallet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblevia.umbrella.R;
import com.oblevia.umbrella.module.mywallet.base.RedEnvelopeDetails;
import com.oblevia.umbrella.utils.GlideUtils;
import com.oblevia.umbrella.views.RoundImageView;

import java.util.List;

public class RedEnvelopeDetailRecAdapter extends RecyclerView.Adapter<RedEnvelopeDetailRecAdapter.Holder> {
    private Context context;
    /**
     * Held directly from the constructor; a null list means zero rows.
     */
    List<RedEnvelopeDetails.DataEntity> mDatas;
    private OnItemClickListener mItemClickListener;

    public RedEnvelopeDetailRecAdapter(Context context, List<RedEnvelopeDetails.DataEntity> datas) {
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

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.red_envelope_list_detail_item, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The type is read once per bind and decides what all four views show. A type outside -1
        // to 3 changes nothing, so a reused holder keeps the previous row's content.
        int type = mDatas.get(position).getType();
        Log.i("type", "------" + type);
        switch (type) {
            // Types -1 and 1 show a fixed status label: -1 means the deposit is still to be paid,
            // and 1 means the reward is waiting to be claimed. Type 0 shows the amount instead, so
            // 5 becomes 5元.
            case -1:
                holder.userName.setText(mDatas.get(position).getNickname());
                // userInfo is made visible again here because types 2 and 3 hide it and holders
                // are reused across rows.
                holder.userInfo.setVisibility(View.VISIBLE);
                holder.userInfo.setText("成功邀请");
                holder.status.setText("待交押金");
                GlideUtils.loadBitmap(context, mDatas.get(position).getHeadImg(), holder.userImage, R.mipmap.ic_default_icon);
                break;
            case 0:
                holder.userName.setText(mDatas.get(position).getNickname());
                holder.userInfo.setVisibility(View.VISIBLE);
                holder.userInfo.setText("成功邀请");
                holder.status.setText(mDatas.get(position).getAmount() + "元");
                GlideUtils.loadBitmap(context, mDatas.get(position).getHeadImg(), holder.userImage, R.mipmap.ic_default_icon);
                break;
            case 1:
                holder.userName.setText(mDatas.get(position).getNickname());
                holder.userInfo.setVisibility(View.VISIBLE);
                holder.userInfo.setText("成功邀请");
                holder.status.setText("待领取");
                GlideUtils.loadBitmap(context, mDatas.get(position).getHeadImg(), holder.userImage, R.mipmap.ic_default_icon);
                break;
            case 2:
                holder.userName.setText("充入余额");
                // GONE takes the invitation line out of the layout so the title can use its space;
                // the invite types turn it back on.
                holder.userInfo.setVisibility(View.GONE);
                holder.status.setText(mDatas.get(position).getAmount() + "元");
                GlideUtils.loadBitmap(context, mDatas.get(position).getHeadImg(), holder.userImage, R.mipmap.red_002);
                break;
            case 3:
                holder.userName.setText("提现");
                holder.userInfo.setVisibility(View.GONE);
                holder.status.setText(mDatas.get(position).getAmount() + "元");
                GlideUtils.loadBitmap(context, mDatas.get(position).getHeadImg(), holder.userImage, R.mipmap.red_001);
                break;
        }

    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.userImage)
        RoundImageView userImage;
        @BindView(R.id.userName)
        TextView userName;
        @BindView(R.id.userInfo)
        TextView userInfo;
        @BindView(R.id.status)
        TextView status;

        Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
