/*
 * Entry screen that asks for external storage read and write access and opens the start screen
 * once access is granted. onCreate hides the relmain view when read access is already held and
 * shows it otherwise, and fills the description with the app name between two permission texts.
 * The allow button runs the permissions library check, whose grant callback starts StartActivity;
 * back opens the exit screen instead.
 */
package com.mellemex.glitchvideoeditor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.util.ArrayList;

public class PrivacyActivity extends AppCompatActivity {
    private LinearLayout allowButton;
    private AppCompatTextView descriptionText;

    private void askForPermissions() {
        // The two nulls pass no rationale text and no options to the library.
        Permissions.check(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        // This screen is not finished, so it stays in the back stack beneath
                        // StartActivity.
                        startActivity(new Intent(PrivacyActivity.this,StartActivity.class));
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> arrayList) {
                        // A denial is left to the library's default handling, and the user stays
                        // on this screen.
                        super.onDenied(context, arrayList);
                    }
                }
        );
    }

    public static void applyPrivacyWindow(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Without this flag, the bar colours set below are not drawn.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The splash background shows through the transparent status bar set next.
            window.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.splashbg));
            window.setStatusBarColor(activity.getResources().getColor(R.color.transprent));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.navigationcolor));
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen directly, because the super call is not made; it opens
        // ExitActivity instead.
        startActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PrivacyActivity.applyPrivacyWindow(this);
        setContentView(R.layout.activity_privacy);

        View view=findViewById(R.id.relmain);

        // Only read access decides visibility, though the button asks for write access as well.
        if(hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)){
            view.setVisibility(View.GONE);
        }
        else {
            view.setVisibility(View.VISIBLE);
        }

        descriptionText=  findViewById(R.id.txt_dec);
        allowButton =  findViewById(R.id.btn_allow);
        allowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAllowClick();
            }
        });

        // The app name goes between the two texts, wrapped as space, quote, space on each side.
        descriptionText.setText(getResources().getString(R.string.permission_txt1)+" \" "+getResources().getString(R.string.app_name)+" \" "+getResources().getString(R.string.permission_txt2));
    }

    public boolean hasPermission(String permission) {
        // Any result other than PERMISSION_DENIED counts as granted.
        return ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_DENIED;
    }

    public void onAllowClick() {
        askForPermissions();
    }
}
