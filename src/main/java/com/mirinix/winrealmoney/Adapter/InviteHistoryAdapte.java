/*
 * Fills a list view with invited users, one row per BeginnerLevelModel, showing each user's name,
 * coin count with a scaled coin icon, and profile picture. getView inflates a fresh row for each
 * position, and Picasso loads the picture, showing a placeholder until it arrives.
 */
package com.mirinix.winrealmoney.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirinix.winrealmoney.Model.BeginnerLevelModel;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class InviteHistoryAdapte extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<BeginnerLevelModel> beginnerLevelModels;
    private SessionManager sessionManager;

    public InviteHistoryAdapte(Context mContext, ArrayList<BeginnerLevelModel> inviteListModelArrayList) {
        this.beginnerLevelModels=inviteListModelArrayList;
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sessionManager=new SessionManager();
    }

    @Override
    public int getCount() {
        return beginnerLevelModels.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View rootView, ViewGroup parent) {

        // A fresh row is inflated each time, and the recycled rootView is ignored.
        rootView = mInflater.inflate(R.layout.view_invite, parent, false);
        TextView tvName=(TextView) rootView.findViewById(R.id.tvName);
        TextView tvCoin=(TextView) rootView.findViewById(R.id.tvCoin);
        CircleImageView ivPic=(CircleImageView) rootView.findViewById(R.id.ivPicDrawer_two);
        tvName.setText(beginnerLevelModels.get(position).getStrName());
        tvCoin.setText(beginnerLevelModels.get(position).getStrCoin());
        Drawable icon = mContext.getResources().getDrawable(R.drawable.b20);
        // The icon is drawn as a square at 80% of its natural width, so a 50 px wide drawable
        // becomes 40 by 40.
        int size = (int) (icon.getIntrinsicWidth() * 0.8);
        icon.setBounds(0, 0, size, size);
        // setCompoundDrawables uses the bounds set above rather than the intrinsic size, which is
        // what makes the scaling take effect.
        tvCoin.setCompoundDrawables(icon, null, null, null);
        tvCoin.setCompoundDrawablePadding(4);
        // Picasso loads the image URL in the background and shows the user placeholder until it is
        // ready.
        Picasso.with(mContext).load(beginnerLevelModels.get(position).getStrImageUrl()).placeholder(R.drawable.user_placeholder).into(ivPic);
        return rootView;
    }
}
