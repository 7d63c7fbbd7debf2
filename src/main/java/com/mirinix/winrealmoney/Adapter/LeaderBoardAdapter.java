package com.mirinix.winrealmoney.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirinix.winrealmoney.Activity.LeaderBoardActivity;
import com.mirinix.winrealmoney.Model.LeaderBoardModel;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Binds leaderboard rows: name, earnings with a currency icon, coin total, avatar and rank. The
 * first ten rows show a rank image and the rest show a numeric rank.
 */
public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<LeaderBoardModel> leaderModels;
    private SessionManager sessionManager;
    private String strId;
    ProgressDialog pDialog;
    int[] rankImages;

    private static final int FADE_DURATION = 1000;

    /**
     * rankImages holds drawable resource ids for the rank images, indexed by position. It
     * needs an entry for each of the first ten rows that exist.
     */
    public LeaderBoardAdapter(LeaderBoardActivity mContext, ArrayList<LeaderBoardModel> leaderModels, int[] rankImages) {
        this.mContext = mContext;
        this.leaderModels = leaderModels;
        this.sessionManager = new SessionManager();
        this.rankImages = rankImages;
    }

    @Override
    public LeaderBoardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_leader_board_, parent, false);
        return new LeaderBoardAdapter.ViewHolder(view);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Drops the rank image when the row is recycled. The rank branch in onBindViewHolder sets
        // it again for positions 0 to 9.
        holder.ivRankOne.setImageDrawable(null);
    }

    @Override
    public void onBindViewHolder(LeaderBoardAdapter.ViewHolder holder, final int position) {
        holder.tvName.setText(leaderModels.get(position).getStrName());


        // The row's own id picks the icon, not the viewer's country. "india" in any case gives the
        // rupee sign and anything else gives the dollar sign.
        if (leaderModels.get(position).getStrId().equalsIgnoreCase("india")) {

            //Getting the instance of Bitmap drawable you want to make drawable
            Drawable image = mContext.getResources().getDrawable(R.drawable.rupee_sign);

            //Setting the drawable size, square by its intrinsic width
            int size = image.getIntrinsicWidth();
            // setCompoundDrawables draws with whatever bounds the drawable already has, and those
            // start empty. The square bounds set below are what make the icon show above the text.
            int left = 0;
            int top = 0;

            //Setting the new drawable bounds
            image.setBounds(left, top, size, size);

            //Add the drawable to TextView
            holder.tvRs.setCompoundDrawables(null,image,null,null);
            holder.tvRs.setCompoundDrawablePadding(0);

        } else {

            //Getting the instance of Bitmap drawable you want to make drawable
            Drawable image = mContext.getResources().getDrawable(R.drawable.doller_sign);

            //Setting the drawable size, square by its intrinsic width
            int size = image.getIntrinsicWidth();
            int left = 0;
            int top = 0;

            //Setting the new drawable bounds
            image.setBounds(left, top, size, size);

            //Add the drawable to TextView
            holder.tvRs.setCompoundDrawables(null,image,null,null);
            holder.tvRs.setCompoundDrawablePadding(0);

        }

        if (sessionManager.getCountry(mContext).equalsIgnoreCase("india")) {
            holder.tvRs.setText(leaderModels.get(position).getStrTotalEarn());
        } else {
            holder.tvRs.setText(leaderModels.get(position).getStrTotalEarn());
        }

        // "-1" marks a row with no coin total and hides the coin view. Visibility is set in both
        // branches so a reused holder never keeps the other state.
        if (leaderModels.get(position).getStrTOtal_Coin().equals("-1")) {
            holder.tvCoin.setVisibility(View.GONE);
        } else {
            holder.tvCoin.setVisibility(View.VISIBLE);
            // This test counts characters, not value. Up to seven characters are shown as they
            // are. Eight or more are parsed as a float and shown in crores, so such values must be
            // numeric.
            if (leaderModels.get(position).getStrTOtal_Coin().length() < 8) {
                holder.tvCoin.setText(leaderModels.get(position).getStrTOtal_Coin());
            } else {
                {
                    float coins = Float.parseFloat((leaderModels.get(position).getStrTOtal_Coin()));

                    DecimalFormat numberFormat = new DecimalFormat("#.##");

                    // One crore is 10,000,000. For example, "12345678" becomes 1.2345678, which
                    // "#.##" formats as "1.23 Cr.".
                    holder.tvCoin.setText(numberFormat.format(coins / 10000000) + " Cr.");

                }
            }


        }

        // fit() resizes the image to the ImageView's measured size, and the placeholder shows
        // until the load completes.
        Picasso.with(mContext)
                .load(leaderModels.get(position).getStrProfile())
                .placeholder(R.drawable.user_placeholder)
                .fit()
                .into(holder.ivPic);

        // position is zero-based, so ranks 11 and up show their number. Ranks 1 to 10 clear the
        // text and use rankImages[position] instead.
        if (position + 1 > 10) {
            holder.tvId.setText("" + (position + 1));
        } else {
            holder.tvId.setText("");
            holder.ivRankOne.setImageResource(rankImages[position]);
        }
    }

    @Override
    public int getItemCount() {
        return leaderModels.size();
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position. Rank
     * text and images therefore never carry over between ranks.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvCoin, tvRs, tvId;
        private CircleImageView ivPic;
        private ImageView ivRankOne;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvCoin = (TextView) view.findViewById(R.id.tvCoin);
            tvRs = (TextView) view.findViewById(R.id.tvRs);
            tvId = (TextView) view.findViewById(R.id.tvId);
            ivRankOne = view.findViewById(R.id.ivRankOne);
            ivPic = (CircleImageView) view.findViewById(R.id.ivPic);


        }
    }

    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    private void setScaleAnimation(View view) {
        Animation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                0f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 1f); // Pivot point of Y scaling
        anim.setFillAfter(false);
        anim.setDuration(600);
        view.startAnimation(anim);
    }
}
