/*
 * Stand-in for Google Maps, whose served releases lack getMap() and need Google Play services on a
 * device. Called members only; the map shows as text.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    /** Null until the fragment's view is made, as with the real map. */
    public GoogleMap getMap() {
        return getView() == null ? null : map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        map.attach(view);
        return view;
    }
}
