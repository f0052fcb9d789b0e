/*
 * Shows the items of one menu in a list and opens a detail screen for a tapped item. onCreateView
 * reads the menu id from the fragment arguments, binds an empty list to the adapter and starts
 * ItemListAsyncTask with this fragment as listener. Item lists delivered to the single-argument
 * onResultListener are appended to that list and redrawn. A tap reads the Item at the tapped
 * position. For any category other than 1 it also requires a device location saved in shared
 * preferences under LATITUDE and LONGITUDE, the keys GpsReceiver and NetworkReceiver write.
 */
package in.nortavan.designdistrict.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.velrelix.designdistrict.R;

import in.nortavan.designdistrict.activity.ItemDetailActivity;
import in.nortavan.designdistrict.adapter.CotegaryItemAdapter;
import in.nortavan.designdistrict.asynctask.ItemListAsyncTask;
import in.nortavan.designdistrict.dto.Item;
import in.nortavan.designdistrict.interfaces.OnEventListener;
import in.nortavan.designdistrict.interfaces.ResultCallBack;
import in.nortavan.designdistrict.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CotegaryItemFragment extends Fragment implements AdapterView.OnItemClickListener, OnEventListener,
        ResultCallBack {

    private CotegaryItemAdapter adapter;
    private ListView listView;
    /**
     * Backing list shared with the adapter; onItemClick indexes it by row position, so it must
     * keep the same order as the rows shown.
     */
    private List<Item> items;
    /**
     * Set from the "id" argument in onCreateView, which replaces any value given earlier through
     * setMenuId.
     */
    private long menuId;
    private float mLatitude, mLongitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.list_layout, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        // getArguments() must return a Bundle holding a long "id"; a fragment created without
        // arguments throws a NullPointerException here.
        menuId = getArguments().getLong("id");
        items = new ArrayList<>();
        adapter = new CotegaryItemAdapter(getActivity(), 0, items);
        listView.setAdapter(adapter);
        // The fragment is handed to the task as its listener; item results are handled in
        // onResultListener(Object) below.
        new ItemListAsyncTask(getActivity(), this, menuId, 1).execute();
        setTitle();
        listView.setOnItemClickListener(this);
        Utils.isLocationServiceOn(getActivity());

        return view;

    }

    @Override
    public void onResume() {

        super.onResume();

    }

    private void setTitle() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Item item = items.get(position);
        long itemId = item.getId();
        long cotegaryId = item.getCategoryId();
        mLatitude = item.getLat();
        mLongitude = item.getLng();

        // Every category except 1 needs a captured device location
        if (cotegaryId != 1) {
            String longitute = Utils.getFromSharedPreference(getActivity(),
                    "LONGITUDE");
            String latitute = Utils.getFromSharedPreference(getActivity(),
                    "LATITUDE");

            // The tap is blocked only when both coordinates are missing; if either one was saved,
            // the detail screen opens.
            if (longitute == null && latitute == null) {
                Toast.makeText(getActivity(), "Location is not captured. Please try again", Toast.LENGTH_SHORT).show();
                return;

            }
        }
        Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
        // The row position is sent as an int extra under "DATA".
        intent.putExtra("DATA", position);
        intent.putExtra("id", itemId);
        intent.putExtra("cotegaryId", cotegaryId);
        // The coordinates sent are the tapped item's own, not the saved device location checked
        // above.
        intent.putExtra("latitude", mLatitude);
        intent.putExtra("longitude", mLongitude);
        startActivity(intent);

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onEventPerform(int eventId) {

    }

    @Override
    public void onResultListener(Object object) {

        if (object != null) {
            if (object instanceof List) {
                @SuppressWarnings("unchecked")
                List<Object> offerLists = (List<Object>) object;
                // Only the first element's type is checked before the whole list is cast to
                // List<Item>; empty lists and results that are not lists leave the screen
                // unchanged.
                if (!offerLists.isEmpty()) {
                    Object model = offerLists.get(0);
                    if (model instanceof Item) {

                        @SuppressWarnings("unchecked")
                        List<Item> categoryList = (List<Item>) object;
                        items.addAll(categoryList);
                        adapter = (CotegaryItemAdapter) listView.getAdapter();
                        adapter.setItems(categoryList);
                        adapter.notifyDataSetChanged();

                    }
                }
            }
        }

    }

    public long getMenuId() {
        return menuId;

    }

    public void setMenuId(long menuId) {
        this.menuId = menuId;

    }

    @Override
    public void onResultListener(Object model, Long totalCount) {

    }

}
