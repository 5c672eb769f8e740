/*
 * Shows a map marker at a latitude and longitude passed as intent extras, centered on that point
 * at zoom 10 with zoom controls and the user's location layer turned on. The map is set up again
 * in every onResume, and Back or an unhandled touch closes the screen.
 */
package com.gardeza.android.reverse.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gardeza.android.reverse.R;
import com.gardeza.android.reverse.utils.SharedPreferenceHelper;

public class MapActivity extends FragmentActivity {

	private FragmentTransaction fTrans;
	private FragmentManager fm;
	private SupportMapFragment fragment;
	private GoogleMap mMap;
	private String latitude;
	private String longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map_view);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no extras at all getExtras() is null and this throws; both values must also parse
		// as doubles below, so a null or non-numeric value throws as well.
		latitude = getIntent().getExtras().getString("lat");
		longitude = getIntent().getExtras().getString("long");
		fm = getSupportFragmentManager();
		fTrans = fm.beginTransaction();
		fragment = (SupportMapFragment) fm
				.findFragmentById(R.id.map);

		// The layout may already hold the map fragment; if not, one is created, and
		// executePendingTransactions runs the commit at once so that getMap below works on an
		// attached fragment.
		if (fragment == null) {

			fragment = SupportMapFragment.newInstance();

			fTrans.replace(R.id.map, fragment).commit();
			fm.executePendingTransactions();

		}
		

        mMap = fragment.getMap();
        mMap.setMyLocationEnabled(true);
        LatLng CIU = new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));
        mMap.addMarker(new MarkerOptions().position(CIU));
        mMap.getUiSettings().setZoomControlsEnabled(true);
        CameraPosition cameraPosition = new CameraPosition.Builder()
        .zoom(10)                   // Sets the zoom
        .target(CIU) 
        .build();                   // Creates a CameraPosition from the builder
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        
        
	}
	@Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears MAP_CLICKED after the default Back handling has finished the activity.
        SharedPreferenceHelper.storeBooleanInPreference(
				this.getApplicationContext(),
				"MAP_CLICKED",
				false);
    }
	@Override
    public boolean onTouchEvent(MotionEvent event) {
       
        // Only touches that no view consumed reach here; every action except ACTION_OUTSIDE closes
        // the map and reports the event as handled.
        if(MotionEvent.ACTION_OUTSIDE !=event.getAction() )
        {
        	Log.i("OutSide", "sdfjse");
        	finish();

            return true;
        }
        return super.onTouchEvent(event);
    }
}
