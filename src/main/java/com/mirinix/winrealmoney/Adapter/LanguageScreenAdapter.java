/*
 * Shows the languages to choose from in a RecyclerView and lets the user pick one. Each bound card
 * fades in, and the card whose id matches the saved language is tinted dark while the others stay
 * white. A tap blinks the card, and after 80 ms the chosen id is posted to the server with the
 * user's email and id. On a success flag the returned language id is saved in the session. Unless
 * the reply is not valid JSON, LanguageScreenActivity is then restarted after 500 ms so the
 * highlight shows the stored choice.
 */
package com.mirinix.winrealmoney.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mirinix.winrealmoney.Activity.LanguageScreenActivity;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Model.LanguageModel;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageScreenAdapter extends RecyclerView.Adapter<LanguageScreenAdapter.ViewHolder> {

    /**
     * Duration in milliseconds shared by the fade and the scale animations.
     */
    private static final int FADE_DURATION = 1000;
    private Context mContext;
    private ArrayList<LanguageModel> languageModels;
    private SessionManager sessionManager;


    /**
     * Takes the activity itself because the response handler later casts the context to Activity
     * in order to finish it.
     */
    public LanguageScreenAdapter(LanguageScreenActivity mContext, ArrayList<LanguageModel> languageModels) {

        this.mContext = mContext;
        this.languageModels = languageModels;
        sessionManager = new SessionManager();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_language_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tvName.setText(languageModels.get(position).getCountry_name());
        // The fade runs on every bind, including when recycled views are bound again while
        // scrolling.
        setFadeAnimation(holder.itemView);
        // Only the item whose id equals the saved language id gets the dark background.
        if (languageModels.get(position).getId().equals(sessionManager.getIsLang(mContext))) {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#1c024f"));
        } else {
            holder.cardView.setCardBackgroundColor(Color.WHITE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is disabled during the 80 ms blink so a second tap cannot send a second
                // request; it is enabled again just before the request is sent.
                holder.itemView.setEnabled(false);
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(80); //You can manage the time of the blink with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                holder.itemView.startAnimation(anim);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.itemView.setEnabled(true);
                        // Uses the position captured when this row was bound.
                        web_Api_Select_Lang(languageModels.get(position).getId(), sessionManager.getEmail(mContext), sessionManager.getUserID(mContext));
                    }
                }, 80);

            }
        });

    }

    /**
     * Sends the choice as a form POST, with fields built by getParams, through the shared request
     * queue; Volley delivers responses on the main thread, which is why they can show toasts and
     * start activities.
     */
    private void web_Api_Select_Lang(final String language_id, final String email, final String user_id) {

        AlertUtils.getRequestQueue(mContext).add(new StringRequest(Request.Method.POST, "https://quizapi.example/API_QP_29_01/api/language_select.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject jObj = null;
                try {

                    jObj = new JSONObject(response.toString());
                    // Only a "Success" value of 1 saves the language; the "language" field is read
                    // as a string and parsed again as JSON to get language_id.
                    if(jObj.optInt("Success")==1){
                        AlertUtils.SHOW_TOAST(mContext,jObj.optString("message"));
                        JSONObject jsonObject=new JSONObject(jObj.optString("language"));
                        sessionManager.setIsLang(mContext,jsonObject.optString("language_id"));
                    }

                    // Restarting the screen rebuilds the list so the highlight follows the stored
                    // language; it runs 500 ms after the reply whether or not it succeeded.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mContext.startActivity(new Intent(mContext, LanguageScreenActivity.class));
                            ((Activity)mContext).finish();
                        }
                    }, 500);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply shows the network toast and skips the restart.
                    AlertUtils.SHOW_TOAST(mContext, "something went wrong with your internet");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only show a toast, and the stored language stays as it
                // was.
                AlertUtils.SHOW_TOAST(mContext, "something went wrong with your internet");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Form fields sent in the POST body.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                params.put("email", email);
                params.put("language_id",language_id);
                return params;
            }
        });
    }

    @Override
    public int getItemCount() {
        return languageModels.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private ImageView ivFlag;
        private CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tvName);
            ivFlag = (ImageView) itemView.findViewById(R.id.ivFlag);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
        }
    }

    /**
     * Fades a view from invisible to fully opaque over FADE_DURATION.
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    /**
     * Grows a view from zero to full size around its centre over FADE_DURATION; any exception is
     * printed and ignored.
     */
    private void setScaleAnimation(View view) {
        try {
            ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(FADE_DURATION);
            view.startAnimation(anim);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
