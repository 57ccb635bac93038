/*
 * Finds a coarse device location and turns it into country, city and postal code, which are kept
 * in app preferences. The constructor asks LocationManager for a coarse provider that needs no
 * cost. It geocodes that provider's last known fix at once and registers a LocationUpdateListener
 * on the main looper for a later fix. updateLocation stores the coordinates, takes the place
 * fields from up to three Geocoder addresses, and then calls saveLocationInfo. saveLocationInfo
 * writes each known value to preferences and otherwise reloads the stored one, falling back to
 * "N/A".
 */
package app.game;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.google.common.base.Strings;

import java.io.IOException;
import java.util.List;

public final class LocationTracker {

	private String country = null;
	private String city;
	private String postalCode;
	/**
	 * getInstance throws IllegalStateException while this is null; the constructor does not set
	 * it.
	 */
	public static LocationTracker instance;
	private double latitude;
	private double longitude;
	public Location mLastLocation;

	public LocationTracker(final LocationManager locationManager, final Geocoder geocoder,
			final Context context){
		try{
			final Criteria crit = new Criteria();
			// Coarse accuracy with no cost allowed narrows which providers getProviders returns.
			crit.setAccuracy(Criteria.ACCURACY_COARSE);
			crit.setCostAllowed(false);

			//if not available, we simply quit
			if (locationManager == null || geocoder == null){
				// Returning here still runs the finally block, so values saved earlier are loaded.
				return;
			}

			//get the provider we can use now
			List<String> providers = locationManager.getProviders(crit, false);
			// The false argument asks for matching providers even if they are disabled; only the
			// first one is used.
			if (providers != null && providers.size() > 0){
				//fetch the first one
				final String provider = providers.get(0);
				if (provider != null){
					{
						//fetch the last known location instantly
						final Location lastKnownLocation = 
								locationManager.getLastKnownLocation(provider);

						// A null last-known location is allowed; updateLocation then only records
						// the null.
						updateLocation(lastKnownLocation, geocoder);
					}

					locationManager.requestLocationUpdates(provider, 0L, 0.0F,
							new LocationUpdateListener(this, geocoder, locationManager), context.getMainLooper());
				}
			}
		}
		catch(final RuntimeException e){
			// Runtime failures from the location services are swallowed, and the finally block
			// still saves or loads the place fields.
			if (DebugLog.enabled){
				DebugLog.errorPair("FourPixels", "Runtime exception bug", e);
			}
		}
		finally{
			saveLocationInfo();
		}
	}

	public static LocationTracker getInstance(){
		if (instance == null)
			throw new IllegalStateException("Not initialized");
		return instance;
	}


	private void saveLocationInfo() {
		// Country is only checked for null and "N/A", while city and postal code also treat an
		// empty string as unknown.
		if (country != null && !country.equals("N/A")){
			PreferencesHolder.getAppPrefs().setString("COUNTRY", country);
		}else{
			country = PreferencesHolder.getAppPrefs().getString("COUNTRY", "N/A");
		}

		if (!Strings.isNullOrEmpty(city) && !city.equals("N/A")){
			PreferencesHolder.getAppPrefs().setString("CITY", city);
		}else{
			city = PreferencesHolder.getAppPrefs().getString("CITY", "N/A");
		}

		if (!Strings.isNullOrEmpty(postalCode) && !postalCode.equals("N/A")){
			PreferencesHolder.getAppPrefs().setString("POSTAL", postalCode);
		}else{
			postalCode = PreferencesHolder.getAppPrefs().getString("POSTAL", "N/A");
		}
	}

	final void updateLocation(final Location loc, final Geocoder geocoder) {
		mLastLocation = loc;
		if (loc != null){
			try{
				latitude = loc.getLatitude();
				longitude = loc.getLongitude();

				final List<Address> fromLocation =
						geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 3);
				if (fromLocation != null){
					// Later addresses overwrite earlier non-null fields, so each field comes from
					// the last address that has it.
					for (int i = 0; i < fromLocation.size(); i++){
						final Address addy = fromLocation.get(i);
						if (addy.getCountryName() != null)
							country = addy.getCountryName();
						if (addy.getLocality() != null)
							city = addy.getLocality();
						if (addy.getPostalCode() != null)
							postalCode = addy.getPostalCode();
					}
				}

				// An IOException from the geocoder skips this save and leaves the earlier names in
				// place.
				saveLocationInfo();
			}catch(final IOException ioe){
			}
		}
	}
}
