/*
 * Lists songs in a RecyclerView where a tapped row expands, plays its audio and offers a range
 * seekbar and an add button. One static MediaPlayer serves every row, and SelectClickListener and
 * SelectRunnable also stop it. The range picked on the seekbar is kept in startPosition and
 * endPosition: each holder's ProgressRunnable uses it to stop playback at the range end, and
 * SelectRunnable reads it to cut the audio. A row tap loads and plays the song, records
 * selectedPosition and rebinds every row. Filtering replaces songs with a subset of allSongs.
 */
package app.songs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.mellemex.glitchvideoeditor.R;

import java.util.ArrayList;
import java.util.HashMap;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongViewHolder> implements Filterable {

    /**
     * The unfiltered list; songs starts as this same list object, and filtering only reassigns
     * songs.
     */
    private ArrayList<Song> allSongs;
    Activity activity;
    TimeFormatter timeFormatter;
    /**
     * Shared by all rows and read statically by other classes; each new adapter replaces it with a
     * fresh player.
     */
    public static MediaPlayer mediaPlayer;
    private HashMap<String, Boolean> boolMap;
    ArrayList<Song> songs;
    /**
     * A negative sentinel that matches no row, so every row starts collapsed.
     */
    private int selectedPosition = -200;
    private ContextWrapper contextWrapper;
    /**
     * Created on the thread that builds the adapter and shared by every holder's ProgressRunnable.
     */
    private Handler handler = new Handler();//Handler to postDelayed
    /**
     * Range bounds in milliseconds; endPosition is set to the full duration on bind and then moved
     * by the seekbar.
     */
    long startPosition = 0;
    long endPosition;


    public SongAdapter(Activity activity, ArrayList<Song> songs) {
        this.activity = activity;
        this.songs = songs;
        this.allSongs = songs;
        mediaPlayer = new MediaPlayer();
        this.timeFormatter = new TimeFormatter();
        boolMap = new HashMap<>();
        boolMap.put("default", false);
    }

    @Override
    public SongAdapter.SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SongViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.titleView.setText(songs.get(position).getTitle());
        holder.artistView.setText(songs.get(position).getArtist());

        contextWrapper = new ContextWrapper(activity);
        contextWrapper.getDir("video", Context.MODE_PRIVATE);

        // Only the selected row shows the seekbar and the add button; every other row is collapsed
        // in the else branch.
        if (position == selectedPosition) {
            holder.seekLayout.setVisibility(View.VISIBLE);
            holder.addAudioLayout.setVisibility(View.VISIBLE);
            holder.cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.item_bg));
            CrystalRangeSeekbar rangeSeekbar = holder.itemView.findViewById(R.id.rangeSeekbar);

            rangeSeekbar.setBarHighlightColor(activity.getResources().getColor(R.color.colorPrimary));

            // The player has already been prepared by the row tap, so its duration sets the
            // seekbar maximum. Each bind of the selected row also resets endPosition to the full
            // length; startPosition is left as it was.
            if (mediaPlayer != null) {
                rangeSeekbar.setMinValue(0);
                rangeSeekbar.setMaxValue(mediaPlayer.getDuration());
                endPosition = mediaPlayer.getDuration();

                holder.startTracking();
            }

            holder.playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles playback and the icon; resuming restarts the polling that a pause
                    // ended.
                    if (mediaPlayer == null) return;
                    if (mediaPlayer.isPlaying()) {
                        holder.playPauseButton.setImageResource(R.drawable.ic_play);
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                        holder.playPauseButton.setImageResource(R.drawable.ic_pause);
                        holder.startTracking();
                    }
                }
            });

            if (mediaPlayer != null) {
                // Set again on each bind of the selected row, so only the latest holder resets its
                // icon when the song ends.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        holder.playPauseButton.setImageResource(R.drawable.ic_play);
                    }
                });
            }

            final TextView txtMin = holder.itemView.findViewById(R.id.tv_min);
            final TextView txtMax = holder.itemView.findViewById(R.id.tv_max);
            final TextView txtDiff = holder.itemView.findViewById(R.id.tv_diff);


            rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
                @Override
                public void valueChanged(Number minValue, Number maxValue) {
                    txtMin.setText(String.valueOf(timeFormatter.formatDuration(minValue.longValue())));
                    txtMax.setText(String.valueOf(timeFormatter.formatDuration(maxValue.longValue())));

                    // These shared fields are what ProgressRunnable stops at and what
                    // SelectRunnable checks and cuts.
                    startPosition = minValue.longValue();
                    endPosition = maxValue.longValue();

                    // Example: min 2000 and max 9500 give 7500, which formats as "0:07".
                    long diff = maxValue.longValue() - minValue.intValue();
                    txtDiff.setText(String.valueOf(timeFormatter.formatDuration(diff)));
                }
            });

            rangeSeekbar.setOnRangeSeekbarFinalValueListener(new RangeSeekFinalListener());

        } else {
            holder.seekLayout.setVisibility(View.GONE);
            holder.addAudioLayout.setVisibility(View.GONE);
            holder.cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.black));
        }

        // A tap makes this row the selected one. stop and reset return the player to its idle
        // state so it can take a new data source.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    } catch (Exception e) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                }

                try {
                    // A failure here is ignored and the row is still selected; prepare runs on the
                    // UI thread and blocks until the file is ready.
                    mediaPlayer.setDataSource(songs.get(position).getPath());
                } catch (Exception e) {
                }


                try {
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                }
                // Rebinding every row collapses the row that was expanded before and expands this
                // one with the new duration.
                selectedPosition = position;
                notifyItemRangeChanged(0, songs.size());
            }
        });
        // Passes the bound index, which SelectRunnable uses to pick the song from songs.
        holder.addAudioLayout.setOnClickListener(new SelectClickListener(this, position));
    }

    /**
     * When a thumb is released, the player seeks to the range start, so playback resumes from
     * there.
     */
    class RangeSeekFinalListener implements OnRangeSeekbarFinalValueListener {
        @Override
        public void finalValue(Number minValue, Number maxValue) {
            Log.d("CRS=>", minValue + " : " + maxValue);
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.seekTo(minValue.intValue());
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Matches the query as a lower-case substring of album, title or artist. Filter runs
     * performFiltering on a worker thread and publishResults on the UI thread. Example: "Love"
     * becomes "love" and matches the title "Lovely Day". An empty query returns allSongs itself.
     */
    class SongFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            String query = charSequence.toString().toLowerCase();
            // The match goes into a local list: songs, which the UI reads, changes only in
            // publishResults.
            ArrayList<Song> matches;

            if (query.isEmpty()) {
                matches = allSongs;
            } else {
                ArrayList<Song> tempSongs = new ArrayList<>();
                for (Song song : allSongs) {
                    if (song.getAlbum().toLowerCase().contains(query)
                            || song.getTitle().toLowerCase().contains(query)
                            || song.getArtist().toLowerCase().contains(query)
                    ) {
                        tempSongs.add(song);
                    }
                }
                matches = tempSongs;
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = matches;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Swaps the list the UI reads, then redraws every row.
            songs = (ArrayList<Song>) filterResults.values;
            notifyDataSetChanged();
        }
    }


    @Override
    public Filter getFilter() {
        return new SongFilter();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (songs != null) ? songs.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds one row's views; the seek and add-audio parts show only while this row is selected.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rowLayout;
        TextView titleView;
        TextView artistView;
        LinearLayout seekLayout;
        CardView cardView;
        RelativeLayout addAudioLayout;
        ImageView playPauseButton;

        public SongViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.inflate_allsong_textsongname);
            artistView = itemView.findViewById(R.id.inflate_allsong_textsongArtisName);
            ImageView thumbView = itemView.findViewById(R.id.inflate_allsong_imgSongThumb);
            rowLayout = itemView.findViewById(R.id.inflate_allsong_row);
            seekLayout = itemView.findViewById(R.id.linear_seek);
            cardView = itemView.findViewById(R.id.cardmain);
            addAudioLayout = itemView.findViewById(R.id.linear_add_audio);

            playPauseButton = itemView.findViewById(R.id.btn_play_pause);



        }


        /**
         * Polls every 100 ms on the adapter's handler. A poll already pending is dropped, so one
         * holder runs one chain.
         */
        public void startTracking() {
            handler.removeCallbacks(progressRunnable);
            handler.postDelayed(progressRunnable, 100);
        }

        /**
         * Keeps polling while playing at or before endPosition; a pause or the song's end stops
         * it, and play or a rebind starts it again. Once past it, playback pauses, rewinds to
         * startPosition and shows the play icon.
         */
        class ProgressRunnable implements Runnable {
            @Override
            public void run() {
                // A stop here ends the chain, so a pause ends polling until play is pressed again.
                if (!mediaPlayer.isPlaying()) {
                    return;
                }
                // Example: with endPosition 9000, a position of 9050 pauses the player, seeks back
                // to startPosition and shows the play icon.
                if (mediaPlayer.getCurrentPosition() <= endPosition) {
                    handler.postDelayed(this, 100);
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                        mediaPlayer.seekTo((int) startPosition);
                        playPauseButton.setImageResource(R.drawable.ic_play);
                    }
                }
            }
        }



        /**
         * One runnable per holder, so startTracking's removeCallbacks cancels only this holder's
         * pending poll.
         */
        Runnable progressRunnable = new ProgressRunnable();
    }

}
