/*
 * Builds the help screen: one POST to the about-us endpoint fills a RecyclerView, and three taps
 * open the bug report, the privacy policy and the terms. The reply must be a bare JSON array. Each
 * element's title, description and email go into a LeaderBoardModel, used here only as a holder,
 * and SupportActivityAdapter shows the list. The click handlers are set before the request is
 * sent, so the links work while the list is still loading.
 */
package com.mirinix.winrealmoney.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mirinix.winrealmoney.Adapter.SupportActivityAdapter;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.AppUtils.GlobalFiles;
import com.mirinix.winrealmoney.Model.LeaderBoardModel;
import com.mirinix.winrealmoney.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Help screen: the support entries of about_us, and the ways to the bug report, the privacy
 * policy and the read-only terms.
 */
public class SettingsActivity extends AppCompatActivity {
    private LinearLayout llBack;
    private TextView tvBug, tvPrivacy, tvTerm;
    private RecyclerView rvSupport;
    /**
     * Rebuilt on each request, and handed whole to the adapter after parsing.
     */
    private ArrayList<LeaderBoardModel> supportModels;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The same Calligraphy wrap as the other screens, so its fonts apply to this layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tvBug = (TextView) findViewById(R.id.tvBug);
        tvPrivacy = (TextView) findViewById(R.id.tvPrivacy);
        tvTerm = (TextView) findViewById(R.id.tvTerm);
        rvSupport = (RecyclerView) findViewById(R.id.rvSupport);
        // The listeners are set first, because they need only the views found above and not the
        // reply.
        setOnClick();
        web_API_Support();
    }

    private void web_API_Support() {
        supportModels = new ArrayList<>();
        RequestQueue requestQueue = AlertUtils.getRequestQueue(this);
        // This request overrides no getParams, so the POST carries no form fields.
        StringRequest supportRequest = new StringRequest(Request.Method.POST, GlobalFiles.url_about_us,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The whole body is parsed as an array. A body that is an object, or
                            // isn't JSON, throws JSONException, so the adapter is never set and
                            // the list stays empty.
                            JSONArray jsonArray = new JSONArray(response.toString());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.optJSONObject(i);
                                LeaderBoardModel leaderBoardModel = new LeaderBoardModel();
                                // The title is stored as the model's name; the description and the
                                // email have fields of their own.
                                leaderBoardModel.setStrName(object.optString("title"));
                                leaderBoardModel.setStrDis(object.optString("description"));
                                leaderBoardModel.setStrEmail(object.optString("email"));
                                supportModels.add(leaderBoardModel);
                            }
                            // The layout manager is set together with the adapter, after parsing,
                            // so the list is laid out only once the data is in.
                            rvSupport.setLayoutManager(new LinearLayoutManager(SettingsActivity.this));
                            rvSupport.setAdapter(new SupportActivityAdapter(SettingsActivity.this, supportModels));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        requestQueue.add(supportRequest);
    }

    private void setOnClick() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvBug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen isn't finished, so pressing back on the opened screen returns here;
                // the same holds for the two links below.
                startActivity(new Intent(SettingsActivity.this, BugActivity.class));
            }
        });
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingsActivity.this, PrivatePolicyActivity.class));
            }
        });
        tvTerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any In other than Signup shows the terms with their top bar and no Submit.
                startActivity(new Intent(SettingsActivity.this, TearmAndConditionActivity.class).putExtra("In", "Settings"));
            }
        });
    }
}
