/*
 * Passes location callbacks on to a LocationTracker. The first fix goes to updateLocation, and
 * then the listener unregisters itself from the LocationManager. One registration therefore gives
 * at most one geocoded update.
 */
package app.game;

import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {

	final LocationTracker owner;
	final Geocoder geocoder;
	final LocationManager manager;

	LocationUpdateListener(LocationTracker owner, Geocoder geocoder, LocationManager manager) {
		this.owner = owner;
		this.geocoder = geocoder;
		this.manager = manager;
	}

	@Override
	public final void onLocationChanged(final Location location){
		if (DebugFlags2.DEBUG){
			// Updates are requested on the main looper, so they are expected on the UI thread.
			ThreadUtils.checkUiThread();
		}

		//store the new location
		owner.updateLocation(location, geocoder);

		//once we have a location, we dont need further updates
		manager.removeUpdates(this);
		if (DebugLog.logLocation && location != null){
			new StringBuilder("LocationController: Aquired location ").append(location.getLatitude()).append(",")
					.append(location.getLongitude());
		}

		if (DebugLog.logLocation){
			new StringBuilder("LocationController: location: ").append(location);
		}
	}

	/**
	 * Provider enable, disable and status changes are ignored.
	 */
	@Override
	public final void onProviderDisabled(final String provider){
	}

	@Override
	public final void onProviderEnabled(final String provider){
	}

	@Override
	public final void onStatusChanged(final String provider, final int status, final Bundle extras){
	}
}
