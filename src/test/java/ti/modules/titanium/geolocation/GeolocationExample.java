/*
 * Runs the module end to end on a simulated device. It first stocks Robolectric's location, sensor
 * and geocoder shadows, then builds the module through its binding. Next it reads each exposed
 * constant and property, and finally it calls each method with a callback that prints the event.
 * All output goes to standard out and nothing is asserted.
 */
package ti.modules.titanium.geolocation;

import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Locale;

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
import org.robolectric.shadows.ShadowSensor;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

/**
 * The start: does the framework runtime's part, loading the binding and calling every name it
 * exposes on a module, on a device that Robolectric plays. Run with mvn test -Dtest=GeolocationExample.
 */
@RunWith(RobolectricTestRunner.class)
public class GeolocationExample
{
	@Test
	public void run() throws Exception
	{
		// The device: a last known location, a compass and the address the geocoder knows.
		Application application = RuntimeEnvironment.getApplication();
		// A GPS fix stamped with the current time, so getCurrentPosition has a fix to report.
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(48.8584);
		location.setLongitude(2.2945);
		location.setTime(System.currentTimeMillis());
		shadowOf(application.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		SensorManager sensorManager = application.getSystemService(SensorManager.class);
		// An orientation sensor makes compass() non-null, so getCurrentHeading registers a
		// listener instead of failing.
		Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensorManager).addSensor(compass);
		// The one address the shadowed geocoder gives back, which the tests expect to serve both
		// forward and reverse lookups.
		Address address = new Address(Locale.FRANCE);
		address.setAddressLine(0, "Champ de Mars, 5 Avenue Anatole France");
		address.setLocality("Paris");
		address.setCountryName("France");
		address.setLatitude(48.8584);
		address.setLongitude(2.2945);

		// The runtime's part: the binding, the module, then every name through getBinding.
		GeolocationModuleBindingGen binding = new GeolocationModuleBindingGen();
		// newInstance returns a KrollModule; the cast is needed because the next line reaches the
		// geocoder field.
		GeolocationModule module = (GeolocationModule) binding.newInstance(new TiContext(application));
		// This must come after the module exists, because the shadow belongs to that module's own
		// geocoder.
		shadowOf(module.geocoder).setFromLocation(Arrays.asList(address));
		KrollInvocation invocation = new KrollInvocation(module);
		for (String name : new String[] { "ACCURACY_BEST", "ACCURACY_NEAREST_TEN_METERS", "ACCURACY_HUNDRED_METERS",
				"ACCURACY_KILOMETER", "ACCURACY_THREE_KILOMETERS", "PROVIDER_GPS", "PROVIDER_NETWORK",
				"hasCompass", "locationServicesEnabled" }) {
			Object value = binding.getBinding(name);
			// Properties are resolved through dynamicGet, while constants are printed as the
			// binding holds them.
			if (value instanceof KrollDynamicProperty) {
				value = ((KrollDynamicProperty) value).dynamicGet(invocation);
			}
			System.out.println(name + " = " + value);
		}
		call(binding, invocation, "getHasCompass");
		call(binding, invocation, "getLocationServicesEnabled");
		// getCurrentHeading returns before any reading arrives, so its event prints only after the
		// next line sends one.
		call(binding, invocation, "getCurrentHeading", print("getCurrentHeading"));
		// The reading is sent after getCurrentHeading registers its listener; sent any earlier, no
		// listener would receive it and no heading event would print.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, new float[] { 90f, 0f, 0f }).build());
		call(binding, invocation, "getCurrentPosition", print("getCurrentPosition"));
		call(binding, invocation, "forwardGeocoder", "Champ de Mars, Paris", print("forwardGeocoder"));
		call(binding, invocation, "reverseGeocoder", 48.8584, 2.2945, print("reverseGeocoder"));
	}

	private static void call(GeolocationModuleBindingGen binding, KrollInvocation invocation, String name, Object... args) throws Exception
	{
		// Assumes the name is bound to a KrollMethod; an unbound name gives null, and calling
		// invoke on it throws a NullPointerException.
		System.out.println(name + "() returns " + ((KrollMethod) binding.getBinding(name)).invoke(invocation, args));
	}

	private static KrollCallback print(final String name)
	{
		// A new callback for each method, so every printed event names its source.
		return event -> System.out.println(name + " event: " + event);
	}
}
