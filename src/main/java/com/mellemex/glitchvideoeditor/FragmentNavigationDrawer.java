/*
 * Builds the navigation drawer's view. Its rows open screens, share an invite text, or send the
 * user to the store or a web page. onCreateView calls checkForUpdates each time it runs. When the
 * updater library reports a newer release, the check rewrites the update label and sets
 * updateAvailable, which the update row reads on tap. The saving-path label shows
 * StoragePaths.savePath, and its row opens the created-videos list.
 */
package com.mellemex.glitchvideoeditor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;
import com.mellemex.glitchvideoeditor.More.PlayStoreActivity;

import utils.AppCatalog;
import utils.StoragePaths;

public class FragmentNavigationDrawer extends Fragment {
    private RelativeLayout inviteButton, rateAppButton, privacyButton, feedbackButton, updateButton, savePathButton, versionButton;

    // flag for update availability
    private boolean updateAvailable = false;
    /**
     * Stays false until the asynchronous check succeeds, so a tap on the update row before the
     * result arrives shows the no-update toast.
     */
    private TextView updateText, savingPathText;


    /**
     * The listener runs after onCreateView has returned. It writes updateText, which onCreateView
     * assigns before making this call. A failure only logs and leaves updateAvailable false.
     */
    public void checkForUpdates() {
        AppUpdaterUtils appUpdaterUtils = new AppUpdaterUtils(requireActivity());
        appUpdaterUtils.withListener(new AppUpdaterUtils.UpdateListener() {
            @Override
            public void onFailed(AppUpdaterError appUpdaterError) {
                Log.d("AppUpdater Error", "Something went wrong");
            }

            @Override
            public void onSuccess(Update update, Boolean isUpdateAvailable) {
                if (isUpdateAvailable) {
                    updateText.setText("Update available! Click to update");
                    updateAvailable = true;
                }

            }
        }).start();
    }

    /**
     * Called from the save-path row.
     */
    public void openCreatedVideos() {

        startActivity(new Intent(requireActivity(), CreatedVideoActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View drawerView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        updateText = drawerView.findViewById(R.id.txtupdate);
        updateText.setSelected(true);

        drawerView.findViewById(R.id.btnmoreapps).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(requireActivity(), PlayStoreActivity.class));
            }
        });
        versionButton = drawerView.findViewById(R.id.btn_version);
        versionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The toast and the txt_version label use the same literal, so the two must change
                // together.
                Toast.makeText(requireActivity(), "v 1.2", Toast.LENGTH_SHORT).show();
            }
        });
        ((TextView) drawerView.findViewById(R.id.txt_version)).setText("v 1.2");
        // Placed after updateText is bound, because the success callback writes to it.
        checkForUpdates();
        // An empty listener still makes the view clickable, so taps on it are consumed there.
        drawerView.findViewById(R.id.viewwww).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        privacyButton = drawerView.findViewById(R.id.btnprivacy);
        updateButton = drawerView.findViewById(R.id.btnupdate);

        updateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (updateAvailable) {
                    // Tries a market: URI first. If no activity handles it, the same details page
                    // is opened through an http URI.
                    Uri uri = Uri.parse("market://details?id=" + FragmentNavigationDrawer.this.requireActivity().getPackageName());
                    Intent goToAnotherActivity = new Intent(Intent.ACTION_VIEW, uri);
                    goToAnotherActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    try {
                        FragmentNavigationDrawer.this.startActivity(goToAnotherActivity);
                    } catch (ActivityNotFoundException e) {
                        FragmentNavigationDrawer.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + FragmentNavigationDrawer.this.requireActivity().getPackageName())));
                    }
                } else {
                    Toast.makeText(FragmentNavigationDrawer.this.requireActivity(), "No Update Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.inviteButton = drawerView.findViewById(R.id.btninvite);

        this.inviteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The text embeds the app name from resources and a fixed store link. ACTION_SEND
                // with text/plain lets any app that accepts plain text receive it.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey, I found a wonderful Photo Video Maker with Glitch Video Editor app.\nUsing \"" + FragmentNavigationDrawer.this.getResources().getString(R.string.app_name) + "\" you can make beautiful Videos from photos & add glitch effects to you video. \nAnd you can easily share it with friends and family easily. Please try this app: https://play.google.com/store/apps/details?id=com.mellemex.glitchvideoeditor");
                sendIntent.setType("text/plain");
                FragmentNavigationDrawer.this.startActivity(sendIntent);
            }
        });
        this.rateAppButton = drawerView.findViewById(R.id.btnrateapp);
        this.rateAppButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Uses the same market-then-http fallback as the update row, but without the
                // availability check.
                Uri uri = Uri.parse("market://details?id=" + FragmentNavigationDrawer.this.requireActivity().getPackageName());
                Intent goToAnotherActivity = new Intent(Intent.ACTION_VIEW, uri);
                goToAnotherActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                try {
                    FragmentNavigationDrawer.this.startActivity(goToAnotherActivity);
                } catch (ActivityNotFoundException e) {
                    FragmentNavigationDrawer.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + FragmentNavigationDrawer.this.requireActivity().getPackageName())));
                }
            }
        });
        savePathButton = drawerView.findViewById(R.id.btn_savepath);
        this.privacyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String url = AppCatalog.privacyUrl;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                // Any exception from startActivity, such as no handler for the URL, is caught, and
                // the tap then does nothing.
                try {
                    FragmentNavigationDrawer.this.startActivity(i);
                } catch (Exception e) {
                }
            }
        });

        this.feedbackButton = drawerView.findViewById(R.id.btnfeedback);
        this.feedbackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FragmentNavigationDrawer.this.startActivity(new Intent(FragmentNavigationDrawer.this.requireActivity(), FeedBackActivity.class));
            }
        });
        savingPathText = drawerView.findViewById(R.id.savingpath);
        savingPathText.setSelected(true);
        // Concatenating with an empty string shows null as the text null instead of throwing.
        savingPathText.setText(StoragePaths.savePath + "");
        savePathButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CreatedVideoActivity.
                openCreatedVideos();
            }
        });

        return drawerView;
    }
}
