/*
 * Builds the third app page from AppCatalog.apps index 2 when the list reaches that size. Glide
 * loads the icon, and the page sets the name, the description and a fixed rating. The install
 * button repeats the lookup at tap time. It then either launches a view intent for the link or,
 * when AppCatalog.isOnline is false, shows a short toast.
 */
package promo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.mellemex.glitchvideoeditor.R;

import utils.AppCatalog;

public class ThirdAppFragment extends Fragment {




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpager_top_view, container, false);

        ImageView imgLogo = view.findViewById(R.id.img_logo);
        TextView txtTitle = view.findViewById(R.id.txt_title);
        TextView txtStar = view.findViewById(R.id.txt_star);
        Button btnInstall = view.findViewById(R.id.txt_install);
        TextView txtDescription = view.findViewById(R.id.txt_description);

        // The card is filled only when the catalog holds entry 2. Otherwise the button gets no
        // listener.
        if (AppCatalog.apps!=null && AppCatalog.apps.size()>2) {


            // Glide fetches the icon asynchronously, so the image may appear after the view has
            // been returned.
            Glide.with(getActivity()).load(AppCatalog.apps.get(2).getIconUrl()).into(imgLogo);
            txtTitle.setText(AppCatalog.apps.get(2).getName());

            txtDescription.setText(AppCatalog.apps.get(2).getDescription());
            txtStar.setText("4.4");


            btnInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With a list of size 3 the guard above passes and this tap reads entry 2,
                    // because the index stays fixed for the whole life of the fragment.
                    if (AppCatalog.isOnline(getActivity())) {
                        try {
                            // Exceptions from parsing or launching are caught and ignored, leaving
                            // no sign that the tap failed.
                            Uri uri = Uri.parse(AppCatalog.apps.get(2).getLink());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    } else {
                        Toast.makeText(getActivity(), "Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }
        return view;
    }
}
