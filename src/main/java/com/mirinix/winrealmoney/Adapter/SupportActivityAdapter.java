/*
 * Shows support entries in a RecyclerView, reusing LeaderBoardModel as row data: each row gets the
 * model's name as a title, its description indented by leading spaces, and a contact email line
 * only when an email is present. RecyclerView calls onCreateViewHolder to inflate a row and cache
 * its three TextViews in the holder, then onBindViewHolder to fill them for each position.
 */
package com.mirinix.winrealmoney.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirinix.winrealmoney.Model.LeaderBoardModel;
import com.mirinix.winrealmoney.R;

import java.util.ArrayList;

public class SupportActivityAdapter extends RecyclerView.Adapter<SupportActivityAdapter.MyViewHolder> {
    private ArrayList<LeaderBoardModel> supportModels;
    private Context mContext;

    /**
     * Looks up the row's TextViews once at creation so that binding does not search the view tree
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvDisc, tvEmail;

        public MyViewHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvDisc = (TextView) view.findViewById(R.id.tvDisc);
            tvEmail = (TextView) view.findViewById(R.id.tvEmail);


        }
    }


    public SupportActivityAdapter(Context mContext, ArrayList<LeaderBoardModel> supportModels) {
        this.supportModels = supportModels;
        this.mContext = mContext;
    }

    @Override
    public SupportActivityAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.view_supprot, parent, false);

        return new SupportActivityAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SupportActivityAdapter.MyViewHolder holder, final int position) {
        holder.tvTitle.setText(supportModels.get(position).getStrName());
        holder.tvDisc.setText("      " + supportModels.get(position).getStrDis());
        // An empty email hides the whole line, and because holders are recycled the else branch
        // must set VISIBLE again, or a row reused from an empty-email entry would stay hidden.
        if (supportModels.get(position).getStrEmail().length() == 0) {
            holder.tvEmail.setVisibility(View.GONE);
        } else {
            holder.tvEmail.setVisibility(View.VISIBLE);
            holder.tvEmail.setText("Contact Email Id:\n" + supportModels.get(position).getStrEmail());
        }

    }

    @Override
    public int getItemCount() {
        return supportModels.size();
    }
}
