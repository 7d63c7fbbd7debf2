/*
 * Lists terms entries in a RecyclerView, reusing LeaderBoardModel so that each row shows the
 * model's name as a heading and its description indented by eight leading spaces.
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

public class TermsActivityAdapter extends RecyclerView.Adapter<TermsActivityAdapter.ViewHolder> {

    private ArrayList<LeaderBoardModel> termModels;
    private Context mContext;
    int i = 0, j = 3;

    public TermsActivityAdapter(Context mContext, ArrayList<LeaderBoardModel> termModels) {
        this.termModels = termModels;
        this.mContext = mContext;
    }

    @Override
    public TermsActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the row takes on the RecyclerView's theme;
        // attachToRoot is false because RecyclerView adds the row to itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_terms, parent, false);

        return new TermsActivityAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TermsActivityAdapter.ViewHolder holder, final int position) {

        holder.tvTitle.setText(termModels.get(position).getStrName());
        holder.tvDisc.setText("        " + termModels.get(position).getStrDis());
    }

    @Override
    public int getItemCount() {
        return termModels.size();
    }

    /**
     * Each position is its own view type, so RecyclerView keeps a separate holder pool per
     * position and only rebinds a holder into the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvDisc, tvNo;

        public ViewHolder(View view) {
            super(view);
            // itemView is the view handed to super(view), so these lookups search the freshly
            // inflated row.
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDisc = (TextView) itemView.findViewById(R.id.tvDisc);
        }
    }
}
