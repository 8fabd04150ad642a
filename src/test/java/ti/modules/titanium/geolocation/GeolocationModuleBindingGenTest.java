/*
 * Checks the geolocation binding against a Robolectric device: its constants, properties and
 * method lookups, the event each method delivers, argument errors and caching. Each test gets new
 * fields, so the binding, module and event list start fresh. The device starts with no compass, no
 * fixes and no geocoder answers unless a test adds them. Methods are reached only by name through
 * getBinding, as the JavaScript side would reach them, and every callback event lands in events
 * for inspection.
 */
package ti.modules.titanium.geolocation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.appcelerator.kroll.KrollDynamicProperty;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

@RunWith(RobolectricTestRunner.class)
public class GeolocationModuleBindingGenTest
{
	private final Application application = RuntimeEnvironment.getApplication();
	private final GeolocationModuleBindingGen binding = new GeolocationModuleBindingGen();
	private final GeolocationModule module = (GeolocationModule) binding.newInstance(new TiContext(application));
	private final KrollInvocation invocation = new KrollInvocation(module);
	private final List<Map<String, Object>> events = new ArrayList<Map<String, Object>>();
	/**
	 * events::add records every delivered event in arrival order for the assertions.
	 */
	private final KrollCallback listener = events::add;

	private Object call(String name, Object... args) throws Exception
	{
		// Passes the arguments as one array, as the runtime would, and returns whatever the bound
		// method returns.
		return ((KrollMethod) binding.getBinding(name)).invoke(invocation, args);
	}

	private Object get(String name)
	{
		// Reads a property through its dynamic getter, which queries the module at that moment, so
		// device changes show up on the next read.
		return ((KrollDynamicProperty) binding.getBinding(name)).dynamicGet(invocation);
	}

	private Sensor addCompass()
	{
		Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		// Once the sensor is added to the shadow manager, getDefaultSensor finds it on every later
		// lookup.
		shadowOf(application.getSystemService(SensorManager.class)).addSensor(compass);
		return compass;
	}

	private static Address address(String city, double latitude, double longitude)
	{
		// Only locality and coordinates are set; the other fields stay empty.
		Address address = new Address(Locale.US);
		address.setLocality(city);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		return address;
	}

	@Test
	public void constants()
	{
		// Constants are expected as plain Integers and Strings returned directly, not wrapped in a
		// property.
		assertEquals(0, binding.getBinding("ACCURACY_BEST"));
		assertEquals(1, binding.getBinding("ACCURACY_NEAREST_TEN_METERS"));
		assertEquals(2, binding.getBinding("ACCURACY_HUNDRED_METERS"));
		assertEquals(3, binding.getBinding("ACCURACY_KILOMETER"));
		assertEquals(4, binding.getBinding("ACCURACY_THREE_KILOMETERS"));
		assertEquals("gps", binding.getBinding("PROVIDER_GPS"));
		assertEquals("network", binding.getBinding("PROVIDER_NETWORK"));
	}

	@Test
	public void hasCompass() throws Exception
	{
		// The property and its getter method must agree both before and after a compass appears.
		assertEquals(false, get("hasCompass"));
		assertEquals(false, call("getHasCompass"));
		addCompass();
		assertEquals(true, get("hasCompass"));
		assertEquals(true, call("getHasCompass"));
	}

	@Test
	public void locationServicesEnabled() throws Exception
	{
		// Location is expected to be enabled by default; disabling it through the shadow must flip
		// both the property and the method.
		assertEquals(true, get("locationServicesEnabled"));
		shadowOf(application.getSystemService(LocationManager.class)).setLocationEnabled(false);
		assertEquals(false, get("locationServicesEnabled"));
		assertEquals(false, call("getLocationServicesEnabled"));
	}

	@Test
	public void currentHeadingDeliversOneReading() throws Exception
	{
		Sensor compass = addCompass();
		call("getCurrentHeading", listener);
		ShadowSensorManager sensors = shadowOf(application.getSystemService(SensorManager.class));
		// A single reading of 90f should give one success event, the float widened to the Double
		// 90.0, and no listener left registered.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, new float[] { 90f, 0f, 0f }).build());
		assertEquals(true, events.get(0).get("success"));
		assertEquals(90.0, ((Map<?, ?>) events.get(0).get("heading")).get("magneticHeading"));
		assertTrue(sensors.getListeners().isEmpty());
	}

	@Test
	public void currentPositionIsTheNewestFix() throws Exception
	{
		Location old = new Location(LocationManager.GPS_PROVIDER), newest = new Location(LocationManager.NETWORK_PROVIDER);
		old.setLatitude(10);
		old.setTime(1000);
		newest.setLatitude(20);
		newest.setTime(2000);
		ShadowLocationManager locationManager = shadowOf(application.getSystemService(LocationManager.class));
		// The network provider must be enabled, or getProviders(true) would skip its newer fix.
		locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		locationManager.setLastKnownLocation(LocationManager.GPS_PROVIDER, old);
		locationManager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, newest);
		// The fix at time 2000 beats the one at 1000, so latitude 20.0 is expected rather than
		// 10.0.
		call("getCurrentPosition", listener);
		assertEquals(true, events.get(0).get("success"));
		assertEquals(20.0, ((Map<?, ?>) events.get(0).get("coords")).get("latitude"));
	}

	@Test
	public void forwardGeocoder() throws Exception
	{
		// The same shadow answer serves forward lookups, and only its first address is used.
		shadowOf(module.geocoder).setFromLocation(Arrays.asList(address("Paris", 48.85, 2.35)));
		call("forwardGeocoder", "Paris", listener);
		assertEquals(true, events.get(0).get("success"));
		// Forward results sit at the event's top level, not under a data key.
		assertEquals(48.85, events.get(0).get("latitude"));
		assertEquals(2.35, events.get(0).get("longitude"));
	}

	@Test
	public void reverseGeocoderTakesAnyNumber() throws Exception
	{
		shadowOf(module.geocoder).setFromLocation(Arrays.asList(address("Paris", 48.85, 2.35), address("Lyon", 45.76, 4.83)));
		// An Integer 48 and a Float 2.35f are passed where doubles are declared, and they must
		// still produce places.
		call("reverseGeocoder", 48, 2.35f, listener);
		assertEquals(true, events.get(0).get("success"));
		List<?> places = (List<?>) events.get(0).get("places");
		assertEquals(2, places.size());
		// Places keep the geocoder's order, so Lyon comes second.
		assertEquals("Lyon", ((Map<?, ?>) places.get(1)).get("city"));
	}

	@Test
	public void failuresGiveAnErrorEvent() throws Exception
	{
		// Five failures in turn: no fix, no compass, no answer for the address, a geocoder error,
		// and finally no geocoder at all.
		call("getCurrentPosition", listener);
		call("getCurrentHeading", listener);
		call("forwardGeocoder", "nowhere", listener);
		shadowOf(module.geocoder).setErrorMessage("offline");
		call("reverseGeocoder", 0.0, 0.0, listener);
		// setIsPresent is static on the shadow, so it affects every geocoder lookup from here on.
		ShadowGeocoder.setIsPresent(false);
		call("forwardGeocoder", "Paris", listener);
		// Each call must give exactly one event, and every one must be a failure with error text.
		assertEquals(5, events.size());
		for (Map<String, Object> event : events) {
			assertEquals(false, event.get("success"));
			assertNotNull(event.get("error"));
		}
	}

	@Test
	public void badArgumentsNameTheMethod() throws Exception
	{
		try {
			// One argument where two are required must throw before the module runs, and the
			// message must name the method.
			call("forwardGeocoder", "Paris");
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("forwardGeocoder"));
		}
		try {
			// A String latitude cannot become a number, and the message must name both the
			// argument and the method.
			call("reverseGeocoder", "north", 0.0, listener);
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().contains("\"latitude\" in \"reverseGeocoder\""));
		}
		// Neither bad call reached the module, so no event was delivered.
		assertTrue(events.isEmpty());
	}

	@Test
	public void readOnlyPropertyIgnoresWrites()
	{
		((KrollDynamicProperty) binding.getBinding("hasCompass")).dynamicSet(invocation, true);
		// hasCompass is read-only, so a write should log one warning under that tag and change
		// nothing.
		assertEquals(1, ShadowLog.getLogsForTag("GeolocationModuleBindingGen").size());
		assertEquals(false, get("hasCompass"));
	}

	@Test
	public void lookupsAreCachedAndUnknownNamesAreNull()
	{
		// Repeated lookups must return the same object, and a name the binding never exposed gives
		// null.
		assertSame(binding.getBinding("getCurrentPosition"), binding.getBinding("getCurrentPosition"));
		assertSame(binding.getBinding("hasCompass"), binding.getBinding("hasCompass"));
		assertNull(binding.getBinding("watchPosition"));
	}
}
