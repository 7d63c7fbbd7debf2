/*
 * Posts the signed-in user's id and refer code from SessionManager to the refer-code endpoint.
 * Each entry of the reply's "refer" array becomes a BeginnerLevelModel holding a name, a coin
 * count and an image path, and InviteHistoryAdapte shows these in the list. When Success is not 1
 * or the array is empty, the list is hidden and the no-data text is shown instead. The request is
 * sent once, from onCreate, and its reply handler touches the views on the main thread.
 */
package com.mirinix.winrealmoney.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mirinix.winrealmoney.Adapter.InviteHistoryAdapte;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.AppUtils.GlobalFiles;
import com.mirinix.winrealmoney.Model.BeginnerLevelModel;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lists the users who joined with this user's refer code (refer_history), or says there are none.
 */
public class InvitHistoryActivity extends AppCompatActivity {
    private LinearLayout llBack;
    private ListView lvInvite;
    private TextView tvNoData;
    /**
     * Rebuilt on each request, and handed whole to the adapter once the reply is parsed.
     */
    private ArrayList<BeginnerLevelModel> beginnerLevelModels;
    SessionManager sessionManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this screen
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invit_history);
        sessionManager = new SessionManager();
        llBack = (LinearLayout) findViewById(R.id.llBack);
        lvInvite = (ListView) findViewById(R.id.lvInvite);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Runs after the views are found, because the reply handler writes to tvNoData and
        // lvInvite.
        web_API_Invite_History();
    }

    private void web_API_Invite_History() {
        // A fresh list per call, so a repeated request never adds rows to the ones shown before.
        beginnerLevelModels = new ArrayList<BeginnerLevelModel>();
        RequestQueue requestQueue = AlertUtils.getRequestQueue(this);
        StringRequest obRequest = new StringRequest(Request.Method.POST, GlobalFiles.url_refercodeuser,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonRootObject = new JSONObject(response.toString());
                            // optInt gives 0 when Success is missing or not a number, so such
                            // replies skip parsing and end in the no-data branch.
                            if (jsonRootObject.optInt("Success") == 1) {
                                // The "refer" value is read as a string and parsed again. A value
                                // that doesn't parse as an array throws JSONException, which also
                                // skips the visibility switch below.
                                JSONArray jsonArray = new JSONArray(jsonRootObject.optString("refer"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                                    BeginnerLevelModel beans = new BeginnerLevelModel();
                                    // optString turns a missing key into an empty string rather
                                    // than null, so the model's fields are never null after these
                                    // calls.
                                    beans.setStrName(jsonObject.optString("user_name"));
                                    beans.setStrCoin(jsonObject.optString("user_coin"));
                                    beans.setStrImageUrl(jsonObject.optString("user_image_path"));
                                    beginnerLevelModels.add(beans);
                                }
                            }
                            // For example, two entries give size 2, so the list shows two rows;
                            // zero entries, or Success other than 1, show the no-data text.
                            if (beginnerLevelModels.size() > 0) {
                                tvNoData.setVisibility(View.GONE);
                                lvInvite.setVisibility(View.VISIBLE);
                                lvInvite.setAdapter(new InviteHistoryAdapte(InvitHistoryActivity.this, beginnerLevelModels));
                            } else {
                                lvInvite.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams when it builds the POST body, so the session values are
                // read at send time, not when the request object is made.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", sessionManager.getUserID(InvitHistoryActivity.this));
                params.put("refer_code", sessionManager.getReferId(InvitHistoryActivity.this));
                return params;
            }
        };
        requestQueue.add(obRequest);
    }
}
