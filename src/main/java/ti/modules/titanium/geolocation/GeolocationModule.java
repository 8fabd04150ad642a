/*
 * Answers JavaScript's compass, position and geocoding requests from the Android sensor, location
 * and geocoder services reached through the proxy's context. The synchronous queries return a
 * boolean, while the other methods report through a KrollCallback, each building a map and handing
 * it to succeed or fail, which add the success flag. Heading and geocoding answer later, from a
 * sensor or geocoder callback, but position answers before the method returns. The only state kept
 * is the geocoder created with the module; the services are looked up again on every call.
 */
package ti.modules.titanium.geolocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollCallback;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

/**
 * The Geolocation module: compass, position and geocoding through the Android services of its
 * context. Each listener gets one event, with success true and the data, or success false and
 * an error.
 */
public class GeolocationModule extends KrollModule
{
	// One geocoder serves every lookup of this module.
	final Geocoder geocoder;

	public GeolocationModule(TiContext context)
	{
		super(context);
		// Created once here; the field is package-private, which lets tests in this package shadow
		// it and set its answers.
		geocoder = new Geocoder(context);
	}

	private SensorManager sensorManager()
	{
		// Looked up on each call rather than cached; the cast holds because SENSOR_SERVICE yields
		// a SensorManager.
		return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	private LocationManager locationManager()
	{
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * TYPE_ORIENTATION is deprecated, hence the suppression; getDefaultSensor gives null when the
	 * device has no such sensor, which getHasCompass and getCurrentHeading test for.
	 */
	@SuppressWarnings("deprecation")
	private Sensor compass()
	{
		return sensorManager().getDefaultSensor(Sensor.TYPE_ORIENTATION);
	}

	public boolean getHasCompass(KrollInvocation invocation)
	{
		return compass() != null;
	}

	public boolean getLocationServicesEnabled(KrollInvocation invocation)
	{
		return locationManager().isLocationEnabled();
	}

	/**
	 * Hands the compass's first reading to the listener, then stops listening.
	 */
	public void getCurrentHeading(KrollInvocation invocation, final KrollCallback listener)
	{
		Sensor compass = compass();
		// Without a compass the listener gets a failure at once and nothing is registered.
		if (compass == null) {
			fail(listener, "no compass");
			return;
		}
		final SensorManager sensorManager = sensorManager();
		sensorManager.registerListener(new SensorEventListener() {
			public void onSensorChanged(SensorEvent event) {
				// Unregistering before the event is built makes this the only reading delivered,
				// even though the sensor would keep reporting.
				sensorManager.unregisterListener(this);
				HashMap<String, Object> heading = new HashMap<String, Object>();
				// values[0] is a float, and widening it gives JavaScript a Double, so a reading of
				// 90f arrives as 90.0.
				heading.put("magneticHeading", (double) event.values[0]);
				// accuracy is the sensor's int status for this reading; timestamp is the current
				// wall-clock time, not the sensor event's own time.
				heading.put("accuracy", event.accuracy);
				heading.put("timestamp", System.currentTimeMillis());
				succeed(listener, "heading", heading);
			}

			// Accuracy changes are ignored; only the next reading matters.
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		}, compass, SensorManager.SENSOR_DELAY_UI);
	}

	/**
	 * Hands the newest fix of an enabled provider to the listener.
	 */
	public void getCurrentPosition(KrollInvocation invocation, KrollCallback listener)
	{
		LocationManager locationManager = locationManager();
		Location newest = null;
		// getProviders(true) lists only enabled providers, and a provider with no last fix gives
		// null and is skipped.
		for (String provider : locationManager.getProviders(true)) {
			Location location = locationManager.getLastKnownLocation(provider);
			// Strict greater-than keeps the first provider seen when times are equal; for example,
			// gps at time 1000 and network at 2000 leave the network fix.
			if (location != null && (newest == null || location.getTime() > newest.getTime())) {
				newest = location;
			}
		}
		// If no enabled provider has a fix, the listener gets a failure event rather than an empty
		// position.
		if (newest == null) {
			fail(listener, "no location");
			return;
		}
		HashMap<String, Object> coords = new HashMap<String, Object>();
		coords.put("latitude", newest.getLatitude());
		coords.put("longitude", newest.getLongitude());
		coords.put("altitude", newest.getAltitude());
		// Accuracy, speed and bearing are floats; widening them keeps every coordinate a Double
		// for JavaScript, while timestamp stays a long.
		coords.put("accuracy", (double) newest.getAccuracy());
		coords.put("speed", (double) newest.getSpeed());
		coords.put("heading", (double) newest.getBearing());
		coords.put("timestamp", newest.getTime());
		succeed(listener, "coords", coords);
	}

	public void forwardGeocoder(String address, KrollCallback listener)
	{
		// isPresent is a static check for a geocoder service; without one the listener fails at
		// once and the field is never used.
		if (Geocoder.isPresent()) {
			// Asks for at most one match, because forward geocoding reports only the first
			// address.
			geocoder.getFromLocationName(address, 1, geocodeListener(listener, true));
		} else {
			fail(listener, "no geocoder");
		}
	}

	public void reverseGeocoder(double latitude, double longitude, KrollCallback callback)
	{
		if (Geocoder.isPresent()) {
			// Asks for up to ten addresses, and every one becomes a place.
			geocoder.getFromLocation(latitude, longitude, 10, geocodeListener(callback, false));
		} else {
			fail(callback, "no geocoder");
		}
	}

	/**
	 * Turns the geocoder's answer into the listener's event: the first address's coordinates
	 * when forward, else every address as one of the places.
	 */
	private static Geocoder.GeocodeListener geocodeListener(final KrollCallback listener, final boolean forward)
	{
		return new Geocoder.GeocodeListener() {
			public void onGeocode(List<Address> addresses) {
				// An empty answer is a failure, which guarantees that the get(0) calls below have
				// an address.
				if (addresses.isEmpty()) {
					fail(listener, "no result");
				} else if (forward) {
					// Forward results go straight into the top-level event instead of through
					// succeed, so latitude and longitude sit beside success rather than under a
					// data key.
					HashMap<String, Object> event = new HashMap<String, Object>();
					event.put("latitude", addresses.get(0).getLatitude());
					event.put("longitude", addresses.get(0).getLongitude());
					event.put("success", true);
					listener.call(event);
				} else {
					ArrayList<HashMap<String, Object>> places = new ArrayList<HashMap<String, Object>>();
					for (Address address : addresses) {
						HashMap<String, Object> place = new HashMap<String, Object>();
						// Only the first address line of each result is kept.
						place.put("address", address.getAddressLine(0));
						place.put("city", address.getLocality());
						place.put("country", address.getCountryName());
						place.put("latitude", address.getLatitude());
						place.put("longitude", address.getLongitude());
						places.add(place);
					}
					succeed(listener, "places", places);
				}
			}

			public void onError(String message) {
				// Geocoder errors become ordinary failure events, with the geocoder's message
				// appended.
				fail(listener, "geocoder error: " + message);
			}
		};
	}

	/**
	 * Every success event holds its data under a single key, plus success set to true.
	 */
	private static void succeed(KrollCallback listener, String key, Object data)
	{
		HashMap<String, Object> event = new HashMap<String, Object>();
		event.put(key, data);
		event.put("success", true);
		listener.call(event);
	}

	/**
	 * Every failure event holds error text plus success set to false; callers return right after
	 * it, so no success event follows.
	 */
	private static void fail(KrollCallback listener, String error)
	{
		HashMap<String, Object> event = new HashMap<String, Object>();
		event.put("error", error);
		event.put("success", false);
		listener.call(event);
	}
}
