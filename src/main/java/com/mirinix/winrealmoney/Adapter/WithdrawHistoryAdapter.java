/*
 * Renders a user's withdrawal requests as numbered RecyclerView rows. For each position,
 * onBindViewHolder reads the WithDrawHistory entry and the country from SessionManager, then sets
 * the payout method, the status label and colour, the amounts with a currency sign, and a
 * reformatted date. The country test is a case-insensitive match on India, which picks Paytm and
 * the rupee sign; any other country gets Paypal and the dollar sign. The holder caches the row's
 * views once so that binding only sets text and colours.
 */
package com.mirinix.winrealmoney.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.Model.WithDrawHistory;
import com.mirinix.winrealmoney.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WithdrawHistoryAdapter extends RecyclerView.Adapter<WithdrawHistoryAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<WithDrawHistory> withDrawHistories;
    private SessionManager sessionManager;

    public WithdrawHistoryAdapter(FragmentActivity mContext, ArrayList<WithDrawHistory> withDrawHistories) {
        this.withDrawHistories = withDrawHistories;
        this.mContext = mContext;
        this.sessionManager = new SessionManager();
    }

    @Override
    public WithdrawHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_with_history, parent, false);
        return new WithdrawHistoryAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WithdrawHistoryAdapter.MyViewHolder holder, int position) {
        // The serial number is one-based from the adapter position, so position 0 shows 1 and
        // position 4 shows 5; it follows list order, not any id from the entry.
        holder.tvId.setText("" + (position + 1));
        if (sessionManager.getCountry(mContext).equalsIgnoreCase("india")) {
            holder.tvType.setText("Withdraw To Paytm");
        } else {
            holder.tvType.setText("Withdraw To Paypal");
        }

        // Status codes map as 1 pending, 2 in progress, 3 paid and 0 cancelled, with one shared
        // colour for the first two and separate ones for paid and cancelled; any other code sets
        // nothing, so a recycled holder keeps its earlier status text and colour.
        if (withDrawHistories.get(position).getStrStatus().equals("1")) {
            holder.tvStatus.setText("Status : Pending");
            holder.llStatus.setBackgroundColor(Color.parseColor("#cb9115"));
        } else if (withDrawHistories.get(position).getStrStatus().equals("2")) {
            holder.tvStatus.setText("Status : In Progress");
            holder.llStatus.setBackgroundColor(Color.parseColor("#cb9115"));
        } else if (withDrawHistories.get(position).getStrStatus().equals("3")) {
            holder.tvStatus.setText("Status : PAID");
            holder.llStatus.setBackgroundColor(Color.parseColor("#4db72f"));
        } else if (withDrawHistories.get(position).getStrStatus().equals("0")) {
            holder.tvStatus.setText("Status : Cancel");
            holder.llStatus.setBackgroundColor(Color.parseColor("#bb2045"));
        }

        holder.tvAdmin.setText("Admin Charge: " + withDrawHistories.get(position).getStrAdmin());

        // This branch rewrites the admin-charge text set just above so that it carries the same
        // currency sign as the requested amount.
        if (sessionManager.getCountry(mContext).equalsIgnoreCase("INDIA")) {
            holder.tvTotalRupee.setText("₹ " + withDrawHistories.get(position).getStrRequest());
            holder.tvAdmin.setText("Admin Charge: ₹ " + withDrawHistories.get(position).getStrAdmin());
        } else {
            holder.tvTotalRupee.setText("$ " + withDrawHistories.get(position).getStrRequest());
            holder.tvAdmin.setText("Admin Charge: $ " + withDrawHistories.get(position).getStrAdmin());
        }


        // Parses the stored timestamp with a year-month-day pattern on a 12-hour clock, then
        // reformats only the day.month.year part, so the time is dropped.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        SimpleDateFormat newSdf = new SimpleDateFormat("dd.MM.yyyy");
        try {
            Date newDate = spf.parse(withDrawHistories.get(position).getStrDate());
            spf = newSdf;
            String date = spf.format(newDate);
            holder.tvDate.setText(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return withDrawHistories.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvId, tvDate, tvType, tvStatus, tvAdmin, tvTotalRupee;
        private LinearLayout llStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvId = (TextView) itemView.findViewById(R.id.tvId);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvType = (TextView) itemView.findViewById(R.id.tvType);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            tvAdmin = (TextView) itemView.findViewById(R.id.tvAdmin);
            tvTotalRupee = (TextView) itemView.findViewById(R.id.tvTotalRupee);
            llStatus = (LinearLayout) itemView.findViewById(R.id.llStatus);
        }
    }
}
