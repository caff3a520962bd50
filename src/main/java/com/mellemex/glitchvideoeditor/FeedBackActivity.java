/*
 * Collects an email, a free-text summary and three star ratings, checks them in order when send is
 * pressed, and posts the email and summary to AppCatalog.feedbackUrl. The ratings only gate
 * submission and are not sent. A SharedPreferences flag records a successful send. After that, a
 * valid submission shows a toast and closes the screen without posting.
 */
package com.mellemex.glitchvideoeditor;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import utils.AppCatalog;

public class FeedBackActivity extends AppCompatActivity {

    private EditText summaryInput;
    private Button sendButton;
    private RatingBar uiRatingBar, expRatingBar, rateRatingBar;
    private EditText emailInput;
    private String emailPattern;
    private SharedPreferences preferences;
    /**
     * prefsEditor and isFirstTimeFeedback are assigned only in the send handler, just before
     * sendFeedback. The response listener writes through prefsEditor, so sendFeedback relies on
     * that assignment having happened first.
     */
    private SharedPreferences.Editor prefsEditor;
    private boolean isFirstTimeFeedback;

    /**
     * On API 21 and above this paints only the status bar black.
     */
    private void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.black));
        }
    }

    /**
     * Posts the email, this package name and the summary. Any reply that Volley delivers as a
     * success clears the flag and closes the screen. The reply body is not inspected.
     */
    private void sendFeedback() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppCatalog.feedbackUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(FeedBackActivity.this, "Successfully Send Your Feedback", Toast.LENGTH_SHORT).show();
                        prefsEditor.putBoolean("isfirsttimefeedback", false);
                        // apply and commit write the same edit. commit blocks until the value is
                        // stored.
                        prefsEditor.apply();
                        prefsEditor.commit();
                        finish();

                    }
                }, new Response.ErrorListener() {
            // The screen stays open, so the user can send again.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(FeedBackActivity.this, "Feedback not sent, please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley reads the fields when it builds the request body, not at the moment of
                // the click.
                params.put("email", emailInput.getText().toString());
                params.put("package_name", getPackageName());
                params.put("summary", summaryInput.getText().toString());

                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(stringRequest);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(this);
        setContentView(R.layout.feedback);

        this.emailInput = findViewById(R.id.edit_text);
        this.summaryInput = findViewById(R.id.suggesion);
        this.sendButton = findViewById(R.id.send);
        this.uiRatingBar = findViewById(R.id.uirate);
        this.expRatingBar = findViewById(R.id.exprate);
        this.rateRatingBar = findViewById(R.id.rate);
        this.emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

        this.sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The checks stop at the first failure, each with its own toast: empty email,
                // pattern mismatch on the trimmed text, then each rating bar at zero. The empty
                // check uses the untrimmed text, so an email of only spaces passes it and then
                // fails the pattern. Example: a valid email with the experience bar at 0 shows
                // only the experience prompt.
                if (!FeedBackActivity.this.emailInput.getText().toString().equals("")) {
                    if (FeedBackActivity.this.emailInput.getText().toString().trim().matches(FeedBackActivity.this.emailPattern)) {
                        if (FeedBackActivity.this.uiRatingBar.getRating() != 0.0f) {
                            if (FeedBackActivity.this.expRatingBar.getRating() != 0.0f) {
                                if (FeedBackActivity.this.rateRatingBar.getRating() != 0.0f) {
                                    // The flag defaults to true, so the
                                    // first valid submit sends. After a success, later submits
                                    // only toast and close.
                                    preferences = FeedBackActivity.this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                                    prefsEditor = FeedBackActivity.this.preferences.edit();
                                    isFirstTimeFeedback = preferences.getBoolean("isfirsttimefeedback", true);
                                    if (isFirstTimeFeedback) {
                                        sendFeedback();
                                    } else {
                                        Toast.makeText(FeedBackActivity.this, "Your feedback is submitted.", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                } else {
                                    Toast.makeText(FeedBackActivity.this.getApplicationContext(), "Please Give Rate Star", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(FeedBackActivity.this.getApplicationContext(), "Please Experience Rate Star", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(FeedBackActivity.this.getApplicationContext(), "Please User Interface Rate Star", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(FeedBackActivity.this.getApplicationContext(), "Enter Valid Email Address", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FeedBackActivity.this.getApplicationContext(), "Please Enter Your Email", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
