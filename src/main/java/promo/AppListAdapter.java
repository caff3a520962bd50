/*
 * Shows promoted apps as RecyclerView rows, each with an icon and a name, and opens an app's link
 * when its row is tapped. The adapter keeps the caller's list by reference, so getItemCount and
 * each bind read whatever the list holds at that moment. onCreateViewHolder inflates a row and
 * wraps it in a holder that caches its two views, and onBindViewHolder fills them from the entry
 * at the bound position.
 */
package promo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mellemex.glitchvideoeditor.R;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    Activity activity;
    List<AppInfo> apps;
    LayoutInflater inflater;
    View inflatedView;

    public  AppListAdapter(Activity activity, List<AppInfo> apps){
        this.activity = activity;
        this.apps = apps;
        // The inflater is fetched once from the activity and reused for every row.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        Glide.with(activity).load(apps.get(position).getIconUrl()).into(holder.thumbnail);
        holder.appName.setText(apps.get(position).getName());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no installed app can handle the link, the ActivityNotFoundException is
                // swallowed and the tap does nothing.
                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getLink()));
                   activity.startActivity(intent);

                }
                catch (ActivityNotFoundException ignored)
                {

                }
            }
        });


    }





    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each new row overwrites inflatedView. The holder keeps its own reference, so the field
        // only ever points at the most recent row.
        inflatedView = inflater.inflate(R.layout.item_download2, parent, false);

        return new AppViewHolder(inflatedView);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView appName;


        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_thumb);
            appName = itemView.findViewById(R.id.txt_app_name);

        }
    }
}
