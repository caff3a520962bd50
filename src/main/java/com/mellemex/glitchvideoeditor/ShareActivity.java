/*
 * Shows a finished video's thumbnail, path and name, taken from the "pathVideo" and "filename"
 * extras, and lets the user send it to a chosen social or messaging app, open it in a system
 * chooser, play it, or go back to the start screen. onCreate reads the extras into videoPath and
 * filename and checks once which target packages are installed. It then wires click listeners that
 * capture those results. Every share path turns the file into a content URI under the authority
 * "<package name>.provider" and grants the receiver read access. Navigation away goes through the
 * inherited showAdThenStartActivity, using an intent from createNavigationIntent.
 */
package com.mellemex.glitchvideoeditor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import utils.AppCatalog;

import java.io.File;

import app.ads.AdActivity;

public class ShareActivity extends AdActivity {
    private CardView previewCard;
    private TextView pathText;
    private TextView filenameText;
    private ImageView thumbnail;
    private LinearLayout homeButton;
    private ImageView backImage;
    private Uri shareUri;
    private String filename;
    private String videoPath;
    private LinearLayout facebookButton, instagramButton, moreButton, whatsappButton;

    /**
     * Asks the package manager for the package's application info only to learn whether it exists;
     * NameNotFoundException is the "not installed" answer, and the info itself is discarded.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The bar colour setters exist from Lollipop (API 21), so older devices keep default bars; the
     * system-bar-background flag must be set for the colours to show.
     */
    private void applyWindowColors(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.black));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.navigationcolor));
        }
    }

    /**
     * Type 0 builds a player intent carrying videoPath and filename under the same extra keys this
     * activity reads; any other value, such as the 2 used by the home button, gives the start
     * screen.
     */
    private Intent createNavigationIntent(int intentType) {
        if (intentType == 0) {
            Intent intent = new Intent(this, PlayVideoActivity.class);
            intent.putExtra("pathVideo", videoPath);
            intent.putExtra("filename", filename);
            return intent;
        }
        return new Intent(this, StartActivity.class);
    }

    /**
     * Setting the package limits delivery to that one app. setFlags replaces any flags with the
     * read grant, which lets the receiver open the content URI without file access of its own. If
     * that app has no activity for ACTION_SEND with video/mp4, the ActivityNotFoundException is
     * caught and a toast is shown instead of crashing.
     */
    public void shareVideoToApp(Context context, String targetPackage, String videoPath) {
        File videoFile = new File(videoPath);
        shareUri = FileProvider.getUriForFile(
                ShareActivity.this,
                ShareActivity.this.getPackageName() + ".provider",
                videoFile);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/mp4");
        share.setPackage(targetPackage);
        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, shareUri);
        try {
            context.startActivity(share);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No application found to this task.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowColors(this);
        setContentView(R.layout.activity_share);
        pathText = findViewById(R.id.path);
        filenameText = findViewById(R.id.filename);
        thumbnail = findViewById(R.id.image1);
        final Intent currentIntent = getIntent();
        filename = currentIntent.getStringExtra("filename");
        videoPath = currentIntent.getStringExtra("pathVideo");
        // Glide loads a frame of the local video file at this path into the thumbnail view.
        Glide.with(this).load(videoPath).into(thumbnail);
        // Selecting the text views lets long path and name text scroll if the layout gives them
        // marquee ellipsizing.
        pathText.setSelected(true);
        filenameText.setSelected(true);
        pathText.setText(videoPath);
        filenameText.setText(filename);
        homeButton = findViewById(R.id.home);
        backImage = findViewById(R.id.img_back);
        previewCard = findViewById(R.id.image12);
        previewCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdThenStartActivity(createNavigationIntent(0));
            }
        });
        facebookButton = findViewById(R.id.btnfacebook);
        whatsappButton = findViewById(R.id.btnwhatsapp);
        instagramButton = findViewById(R.id.btninsta);
        moreButton = findViewById(R.id.btnmore);
        // Installation is checked only once, when the activity is created; the final flags are
        // captured by the listeners, so an app installed or removed while this screen is open is
        // not noticed until it is recreated.
        final boolean katanaInstalled = isAppInstalled(this, "com.facebook.katana");
        final boolean fbLiteInstalled = isAppInstalled(this, "com.facebook.lite");
        final boolean instagramInstalled = isAppInstalled(this, "com.instagram.android");
        final boolean instagramLiteInstalled = isAppInstalled(this, "com.instagram.lite");
        final boolean whatsappInstalled = isAppInstalled(this, "com.whatsapp");
        final boolean whatsappBusinessInstalled = isAppInstalled(this, "com.whatsapp.w4b");
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full app is preferred, the lite package is the fallback, and a toast appears
                // when neither is present; the WhatsApp and Instagram buttons below follow the
                // same order.
                if (katanaInstalled) {
                    shareVideoToApp(ShareActivity.this, "com.facebook.katana", videoPath);
                } else if (fbLiteInstalled) {
                    shareVideoToApp(ShareActivity.this, "com.facebook.lite", videoPath);
                } else {
                    Toast.makeText(ShareActivity.this, "Facebook Not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (whatsappInstalled) {
                    shareVideoToApp(ShareActivity.this, "com.whatsapp", videoPath);
                } else if (whatsappBusinessInstalled) {
                    shareVideoToApp(ShareActivity.this, "com.whatsapp.w4b", videoPath);
                } else {
                    Toast.makeText(ShareActivity.this, "Whatsapp Not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (instagramInstalled) {
                    shareVideoToApp(ShareActivity.this, "com.instagram.android", videoPath);
                } else if (instagramLiteInstalled) {
                    shareVideoToApp(ShareActivity.this, "com.instagram.lite", videoPath);
                } else {
                    Toast.makeText(ShareActivity.this, "Instagram Not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same URI and read grant as shareVideoToApp but sets no package, so
                // the chooser lists every app that accepts video/mp4.
                shareUri = FileProvider.getUriForFile(
                        ShareActivity.this,
                        ShareActivity.this.getPackageName() + ".provider",
                        new File(videoPath));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/mp4");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                startActivity(Intent.createChooser(intent, "Share Video using"));
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the choice in the shared AppCatalog.wentHome flag before the
                // start-screen intent (type 2) is handed on.
                AppCatalog.wentHome = true;
                showAdThenStartActivity(createNavigationIntent(2));
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the superclass back handling directly rather than going through this
                // class's onBackPressed override.
                ShareActivity.super.onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the bottom ad container is filled again when the user returns
        // from a share target.
        showBottomAd(findViewById(R.id.relative_big_native));
    }
}
