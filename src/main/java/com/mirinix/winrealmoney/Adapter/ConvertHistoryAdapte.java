/*
 * Feeds a list view with past coin conversions, one row per BeginnerLevelModel. The constructor
 * keeps the list and takes an inflater from the activity context. getView builds every row from
 * scratch: a 1-based index, the claimed amount, the money value with a currency sign chosen from
 * the saved country, and the claim date reformatted to day-month-year. getCount follows the list
 * size, so the list passed in must not be null.
 */
package com.mirinix.winrealmoney.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirinix.winrealmoney.Activity.ConvertActivity;
import com.mirinix.winrealmoney.Model.BeginnerLevelModel;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ConvertHistoryAdapte extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<BeginnerLevelModel> beginnerLevelModels;
    private SessionManager sessionManager;
    private Context mContext;

    public ConvertHistoryAdapte(ConvertActivity mContext, ArrayList<BeginnerLevelModel> beginnerLevelModelArrayList) {
        this.beginnerLevelModels=beginnerLevelModelArrayList;
        this.mContext = mContext;
        mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sessionManager=new SessionManager();
    }
    @Override
    public int getCount() {
        return beginnerLevelModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the model, so callers must index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View rootView, ViewGroup parent) {

        // A new row is inflated on every call and the recycled rootView is not reused, so nothing
        // from an earlier row carries over.
        rootView = mInflater.inflate(R.layout.view_convert, parent, false);
        TextView tvTotal=(TextView) rootView.findViewById(R.id.tvTotal);
        TextView tvTotalRupee=(TextView) rootView.findViewById(R.id.tvTotalRupee);
        TextView tvDate=(TextView) rootView.findViewById(R.id.tvDate);
        TextView tvId=(TextView) rootView.findViewById(R.id.tvId);
        // The shown index starts at 1, so position 0 displays "1".
        tvId.setText("" + (position+1));
        tvTotal.setText(beginnerLevelModels.get(position).getStrClaim());
        if (sessionManager.getCountry(mContext).equalsIgnoreCase("india")) {
            // Trailing spaces keep short amounts aligned: a one-character value gets three spaces,
            // a two-character value gets one, and longer values get none.
            if (beginnerLevelModels.get(position).getStrPreRupess().length() == 1) {
                tvTotalRupee.setText("\u20B9 "+beginnerLevelModels.get(position).getStrPreRupess() + "   ");
            } else if (beginnerLevelModels.get(position).getStrPreRupess().length() == 2) {
                tvTotalRupee.setText("\u20B9 "+beginnerLevelModels.get(position).getStrPreRupess() + " ");
            } else {
                tvTotalRupee.setText("\u20B9 "+beginnerLevelModels.get(position).getStrPreRupess());
            }
        } else {
            // Countries other than India follow the same padding rule with a dollar sign.
            if (beginnerLevelModels.get(position).getStrPreRupess().length() == 1) {
                tvTotalRupee.setText("$ "+beginnerLevelModels.get(position).getStrPreRupess() + "   ");
            } else if (beginnerLevelModels.get(position).getStrPreRupess().length() == 2) {
                tvTotalRupee.setText("$ "+beginnerLevelModels.get(position).getStrPreRupess() + " ");
            } else {
                tvTotalRupee.setText("$ "+beginnerLevelModels.get(position).getStrPreRupess());
            }
        }
        // Claim dates arrive as "yyyy-MM-dd HH:mm:ss" and are shown as "dd-MM-yyyy", with the time
        // dropped; a date that cannot be parsed is logged and the date view keeps its layout text.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            tvDate.setText(outputFormat.format(inputFormat.parse(beginnerLevelModels.get(position).getStrClaim_Date())));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return rootView;
    }
}
