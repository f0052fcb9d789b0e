/*
 * Shows a fixed list of eight bundled images under a "Design District" title inside the
 * NortavanDrawer screen. onCreate inflates the layout, fills the image list from drawable
 * resources and binds it to an ImageAdapter. It registers this activity as the scroll listener, so
 * onScroll can hide the separate imageView1 once the end of the list is visible. It also stores
 * the long "DATA" extra, defaulting to 0, in the inherited position field, and routes logo clicks
 * through onClick to the drawer base class.
 */
package in.nortavan.designdistrict.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.activity.NortavanDrawer;
import in.nortavan.designdistrict.adapter.ImageAdapter;
import in.nortavan.designdistrict.dto.ImageList;

import java.util.ArrayList;
import java.util.List;

public class DesignDistrictAboutUsActivity extends NortavanDrawer implements AbsListView.OnScrollListener {
    private ImageView image;
    private List<ImageList> imageLists;
    private ImageAdapter imageAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.design_district_layout);

        position = getIntent().getLongExtra("DATA", 0);
        ListView listView = (ListView) findViewById(R.id.listView);
        image = (ImageView) findViewById(R.id.imageView1);
        imageLists = new ArrayList<>();
        // Runs before the adapter is built, so the adapter starts with all eight entries and needs
        // no later notifyDataSetChanged.
        getList();
        imageAdapter = new ImageAdapter(DesignDistrictAboutUsActivity.this, 0, imageLists);
        listView.setAdapter(imageAdapter);
        listView.setOnScrollListener(this);
        ImageView logo = (ImageView) findViewById(R.id.logo);
        // The activity itself is the click listener; onClick passes the event on to NortavanDrawer
        // unchanged.
        logo.setOnClickListener(this);
        setTitle();
        setDrawer();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    private void setTitle() {
        TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setText("Design District");


    }

    /**
     * The order of the add calls below is the display order, with image_1 first.
     */
    private void getList() {

        ImageList imageList1 = new ImageList();
        imageList1.setImage(R.drawable.image_1);

        ImageList imageList2 = new ImageList();
        imageList2.setImage(R.drawable.image_2);

        ImageList imageList3 = new ImageList();
        imageList3.setImage(R.drawable.image_3);

        ImageList imageList4 = new ImageList();
        imageList4.setImage(R.drawable.image_4);

        ImageList imageList5 = new ImageList();
        imageList5.setImage(R.drawable.image_5);

        ImageList imageList6 = new ImageList();
        imageList6.setImage(R.drawable.image_6);

        ImageList imageList7 = new ImageList();
        imageList7.setImage(R.drawable.image_7);

        ImageList imageList8 = new ImageList();
        imageList8.setImage(R.drawable.image_8);


        imageLists.add(imageList1);
        imageLists.add(imageList2);
        imageLists.add(imageList3);
        imageLists.add(imageList4);
        imageLists.add(imageList5);
        imageLists.add(imageList6);
        imageLists.add(imageList7);
        imageLists.add(imageList8);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Hide the image once the last list item is on screen
        int lastInScreen = firstVisibleItem + visibleItemCount;
        // Example: firstVisibleItem 5 plus visibleItemCount 3 equals totalItemCount 8, so the
        // image is hidden; scrolling back to a first item of 4 gives 7 and shows it again. The
        // zero check keeps the image visible while the list has no rows, when 0 + 0 would equal 0.
        if (lastInScreen == totalItemCount && totalItemCount != 0) {
            // INVISIBLE keeps the image's layout space, so the list does not shift when it hides.
            image.setVisibility(View.INVISIBLE);
        } else {
            image.setVisibility(View.VISIBLE);

        }

    }

}
