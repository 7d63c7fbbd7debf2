/*
 * Binds update items to rows of view_jnik_update, each showing a title, an indented description
 * and a "new" label that depends on the status field. The adapter keeps the list it is given by
 * reference, and getItemCount reports that list's current size.
 */
package com.mirinix.winrealmoney.Activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.mirinix.winrealmoney.Model.LeaderBoardModel;
import com.mirinix.winrealmoney.R;

import java.util.ArrayList;

class UpdateActivityAdapter extends RecyclerView.Adapter<UpdateActivityAdapter.MyVieHolder>{
    private ArrayList<LeaderBoardModel> updateModels;
    private Context mContext;
    public UpdateActivityAdapter(UpdateActivity activity, ArrayList<LeaderBoardModel> updateModels) {
        this.updateModels = updateModels;
        mContext = activity;
    }
    @Override
    public MyVieHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves adding the row to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_jnik_update, parent, false);
        return new MyVieHolder(view);
    }
    @Override
    public void onBindViewHolder(final MyVieHolder holder, int position) {
        holder.tvTitle.setText(updateModels.get(position).getStrName());
      // The leading spaces indent the first line of the description.
      holder.tvDisc.setText("      " + updateModels.get(position).getStrDis());
        // Status "0" hides the label; any other value, including an empty string, shows it and
        // fades it between full and half opacity every 500 ms, reversing endlessly.
        if(updateModels.get(position).getStrStatus().equals("0"))
        {
            holder.tvNew.setVisibility(View.GONE);
        }else{
            // Blink the "new" label for fresh updates
            Animation animation = new AlphaAnimation(1.0f, 0.5f);
            animation.setDuration(500);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            holder.tvNew.startAnimation(animation);
            holder.tvNew.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return updateModels.size();
    }

    public class MyVieHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvDisc,tvNew;
        /**
         * The three text views are looked up once per row, so binding never searches the layout
         * again.
         */
        public MyVieHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDisc = (TextView) view.findViewById(R.id.tvDisc);
            tvNew = (TextView) view.findViewById(R.id.tvNew);

        }
    }


}
