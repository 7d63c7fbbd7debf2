package com.mirinix.winrealmoney;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Model.SessionManager;

import org.json.JSONObject;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** Runs the app under Robolectric against the stand-in backend, which the build starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Runs the main looper until the condition holds: replies arrive from network threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Fails the app's next Volley request whose URL holds the text, as a lost network would: the request is
     * dropped before it is sent, and its own error listener gets the error on the main looper.
     */
    protected static void failNext(String urlPart, VolleyError error) {
        replaceNext(urlPart, r -> {
            Response.ErrorListener listener = r.getErrorListener();
            return () -> listener.onErrorResponse(error);
        });
    }

    /** Answers the app's next request whose URL holds the text with the body, as the server might, instead of sending it. */
    @SuppressWarnings("unchecked")
    protected static void answerNext(String urlPart, String body) {
        replaceNext(urlPart, r -> {
            try {
                java.lang.reflect.Field f = StringRequest.class.getDeclaredField("mListener");
                f.setAccessible(true);
                Response.Listener<String> listener = (Response.Listener<String>) f.get(r);
                return () -> listener.onResponse(body);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Drops the next matching request before it is sent and runs what the reply makes of it on the main looper. */
    private static void replaceNext(String urlPart, Function<Request<?>, Runnable> reply) {
        RequestQueue queue = AlertUtils.getRequestQueue(app());
        Handler main = new Handler(Looper.getMainLooper());
        queue.addRequestEventListener(new RequestQueue.RequestEventListener() {
            boolean done;

            @Override
            public void onRequestEvent(Request<?> r, int event) {
                if (done || event != RequestQueue.RequestEvent.REQUEST_QUEUED || !r.getUrl().contains(urlPart)) return;
                done = true;
                Runnable deliver = reply.apply(r); // takes the listener before cancel() lets it go
                r.cancel();
                RequestQueue.RequestEventListener self = this;
                main.post(() -> {
                    queue.removeRequestEventListener(self);
                    deliver.run();
                });
            }
        });
    }

    /** Clears the toasts shown so far, once the first timer tick of each (which shows it again) has run. */
    protected static void clearToasts() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Posts a form to the stand-in backend, as the app's requests do, and returns its JSON reply. */
    protected static JSONObject post(String script, String... keyValues) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://quizapp.example/API_QP_29_01/api/" + script).openConnection();
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * A user who has signed up and chosen a country (1 India, else see stubs/quizbackend/quiz.txt),
     * stored in the session as sign-up and the terms screen store it. Returns the user id.
     */
    protected static String signedInUser(String email, String countryId) throws Exception {
        JSONObject reply = post("social_signup.php", "email_id", email, "user_name", email.split("@")[0], "image_url", "null", "device_id", "device-1");
        JSONObject user = reply.getJSONObject("user");
        String id = user.getString("user_id");
        JSONObject country = post("update_country.php", "user_id", id, "country_id", countryId, "age", "18-24", "country_status", "1");
        Context c = app();
        SessionManager.setUserID(c, id);
        SessionManager.setEmail_(c, email);
        SessionManager.setName_(c, user.getString("user_name"));
        SessionManager.setDeviceId(c, "device-1");
        SessionManager.setReferId(c, reply.getString("refer_code"));
        SessionManager.setIsLang(c, user.getString("language_id"));
        SessionManager.setTerm(c, "1");
        SessionManager.setCountryId(c, countryId);
        SessionManager.setCountry(c, country.getString("user_country"));
        return id;
    }

    /** A new e-mail each run: the backend keeps its users while it runs. */
    protected static String mail(String name) {
        return name + "-" + System.nanoTime() + "@example.com";
    }

    protected static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts a person sees in a view tree, each in brackets, in layout order. */
    protected static String screen(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) sb.append('[').append(((TextView) v).getText()).append(']');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(screen(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
