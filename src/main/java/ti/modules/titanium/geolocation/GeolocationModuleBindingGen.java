/*
 * Exposes the geolocation module to JavaScript by mapping script-visible names to constants,
 * read-only properties and callable methods. The constructor seeds the inherited bindings map:
 * constants get their final values, and property and method names get null placeholders.
 * getBinding returns any non-null entry as is, or else builds the wrapper for a known name, stores
 * it back into bindings so later lookups reuse it, and hands unknown names to the superclass. Each
 * wrapper converts script arguments with KrollConverter, records them on the invocation, casts the
 * invocation's proxy to GeolocationModule and calls the matching module method.
 */
package ti.modules.titanium.geolocation;

import org.appcelerator.kroll.KrollArgument;
import org.appcelerator.kroll.KrollConverter;
import org.appcelerator.kroll.KrollDynamicProperty;
import org.appcelerator.kroll.KrollInvocation;
import org.appcelerator.kroll.KrollMethod;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleBindingGen;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.util.KrollBindingUtils;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.kroll.KrollBridge;
import org.appcelerator.titanium.util.Log;

/**
 * Generated dynamic binding and dispatch class for the JS to Dalvik bridge.
 */
public class GeolocationModuleBindingGen extends KrollModuleBindingGen
{
	/**
	 * Log tag for the warnings written when a script assigns to a read-only property.
	 */
	private static final String TAG = "GeolocationModuleBindingGen";

	/**
	 * Adds nothing per bridge or proxy, so every entry comes from the constructor or from
	 * getBinding.
	 */
	public void bindContextSpecific(KrollBridge bridge, KrollProxy proxy) {
    }
	
	/**
	 * These keys serve both as map keys and as the names scripts see; the DYNPROP and METHOD keys
	 * below work the same way.
	 */
	private static final String CONST_ACCURACY_HUNDRED_METERS = "ACCURACY_HUNDRED_METERS";
	private static final String CONST_ACCURACY_THREE_KILOMETERS = "ACCURACY_THREE_KILOMETERS";
	private static final String CONST_PROVIDER_NETWORK = "PROVIDER_NETWORK";
	private static final String CONST_ACCURACY_NEAREST_TEN_METERS = "ACCURACY_NEAREST_TEN_METERS";
	private static final String CONST_ACCURACY_KILOMETER = "ACCURACY_KILOMETER";
	private static final String CONST_PROVIDER_GPS = "PROVIDER_GPS";
	private static final String CONST_ACCURACY_BEST = "ACCURACY_BEST";
	private static final String DYNPROP_hasCompass = "hasCompass";
	private static final String DYNPROP_locationServicesEnabled = "locationServicesEnabled";
	private static final String METHOD_getCurrentHeading = "getCurrentHeading";
	private static final String METHOD_reverseGeocoder = "reverseGeocoder";
	private static final String METHOD_forwardGeocoder = "forwardGeocoder";
	private static final String METHOD_getLocationServicesEnabled = "getLocationServicesEnabled";
	private static final String METHOD_getHasCompass = "getHasCompass";
	private static final String METHOD_getCurrentPosition = "getCurrentPosition";
    private static final String SHORT_API_NAME = "Geolocation";
	private static final String FULL_API_NAME = "Geolocation";
	/**
	 * Fully qualified name of the module class, returned by getId.
	 */
	private static final String ID = "ti.modules.titanium.geolocation.GeolocationModule";

    public GeolocationModuleBindingGen() 
	{
		// Constants are stored with their real values, so the first lookup in getBinding returns
		// them directly and nothing is built for them.
		bindings.put(CONST_ACCURACY_HUNDRED_METERS, 2);
bindings.put(CONST_ACCURACY_THREE_KILOMETERS, 4);
bindings.put(CONST_PROVIDER_NETWORK, "network");
bindings.put(CONST_ACCURACY_NEAREST_TEN_METERS, 1);
bindings.put(CONST_ACCURACY_KILOMETER, 3);
bindings.put(CONST_PROVIDER_GPS, "gps");
bindings.put(CONST_ACCURACY_BEST, 0);
// A null value marks a name that getBinding builds on demand; null fails its non-null check, so
// the first request creates the wrapper and replaces the placeholder.
bindings.put(DYNPROP_hasCompass, null);
bindings.put(DYNPROP_locationServicesEnabled, null);
bindings.put(METHOD_getCurrentHeading, null);
bindings.put(METHOD_reverseGeocoder, null);
bindings.put(METHOD_forwardGeocoder, null);
bindings.put(METHOD_getLocationServicesEnabled, null);
bindings.put(METHOD_getHasCompass, null);
bindings.put(METHOD_getCurrentPosition, null);
    }

	public Object getBinding(String name) 
	{
		// A null result means the name is absent or still a placeholder; both fall through to the
		// name checks below.
		Object binding = bindings.get(name);
		if (binding != null) {
			return binding;
		} else if (name.equals("hasCompass")) {
		KrollDynamicProperty complexProperty = new KrollDynamicProperty("hasCompass", true, false, false) {
		// The getter asks the module on every read, so scripts see the current state rather than a
		// value stored when the property was built.
		public Object dynamicGet(final KrollInvocation __invocation) {
			final KrollConverter __getHasCompass_converter = KrollConverter.getInstance();
// The cast assumes the invocation's proxy is a GeolocationModule; any other proxy type throws
// ClassCastException here.
boolean __retVal = ((GeolocationModule) __invocation.getProxy()).getHasCompass(__invocation);
return __getHasCompass_converter.convertNative(__invocation, __retVal);
		}
		
		public void dynamicSet(final KrollInvocation __invocation, Object __value) {
			// Assignment is dropped and only logged, so a script that writes this property keeps
			// running and the value is unchanged.
			Log.w(TAG, "Property " + SHORT_API_NAME + "." + "hasCompass isn't writable");
			
		}
	};
	complexProperty.setJavascriptConverter(KrollConverter.getInstance());
	// Caching the property means every later lookup of this name returns this same object.
	complexProperty.setNativeConverter(KrollConverter.getInstance());bindings.put("hasCompass", complexProperty);
return complexProperty;
		} else if (name.equals("locationServicesEnabled")) {
		KrollDynamicProperty complexProperty = new KrollDynamicProperty("locationServicesEnabled", true, false, false) {
		public Object dynamicGet(final KrollInvocation __invocation) {
			final KrollConverter __getLocationServicesEnabled_converter = KrollConverter.getInstance();
boolean __retVal = ((GeolocationModule) __invocation.getProxy()).getLocationServicesEnabled(__invocation);
return __getLocationServicesEnabled_converter.convertNative(__invocation, __retVal);
		}
		
		public void dynamicSet(final KrollInvocation __invocation, Object __value) {
			Log.w(TAG, "Property " + SHORT_API_NAME + "." + "locationServicesEnabled isn't writable");
			
		}
	};
	complexProperty.setJavascriptConverter(KrollConverter.getInstance());
	complexProperty.setNativeConverter(KrollConverter.getInstance());bindings.put("locationServicesEnabled", complexProperty);
return complexProperty;
		} else if (name.equals("getCurrentHeading")) {
		final String methodName = "getCurrentHeading";
		
		KrollMethod method = new KrollMethod(methodName) 
		{
			@SuppressWarnings("unused")
			public Object invoke(final KrollInvocation __invocation, Object[] __args) throws Exception
			{
				// Runs before __args[0] is read, with the count set to the number of required
				// parameters.
				KrollBindingUtils.assertRequiredArgs(__args, 1, "getCurrentHeading");
				KrollArgument __listener_argument = new KrollArgument("listener");
__listener_argument.setOptional(false);
// The converted value must be a KrollCallback; if the cast below fails, the error is rethrown as
// IllegalArgumentException naming the argument. A null result passes the cast and reaches the
// module as a null listener.
Object __getCurrentHeading_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], org.appcelerator.titanium.kroll.KrollCallback.class);
org.appcelerator.titanium.kroll.KrollCallback listener;
try {
	listener = (org.appcelerator.titanium.kroll.KrollCallback) __getCurrentHeading_tmp;
} catch (ClassCastException e) {
	throw new IllegalArgumentException("Expected org.appcelerator.titanium.kroll.KrollCallback type for argument \"listener\" in \"getCurrentHeading\", but got " + __getCurrentHeading_tmp);
}

// Each converted argument is recorded on the invocation under its parameter name, in the order the
// parameters are declared.
__listener_argument.setValue(listener);
__invocation.addArgument(__listener_argument);

				((GeolocationModule) __invocation.getProxy()).getCurrentHeading(__invocation, listener);

				// The script gets undefined at once; any result has to come back through the
				// listener.
				return KrollProxy.UNDEFINED;
			}
		};
		
		bindings.put("getCurrentHeading", method);
		return method;
		} else if (name.equals("reverseGeocoder")) {
		final String methodName = "reverseGeocoder";
		
		KrollMethod method = new KrollMethod(methodName) 
		{
			@SuppressWarnings("unused")
			public Object invoke(final KrollInvocation __invocation, Object[] __args) throws Exception
			{
				// Three required arguments in order: latitude, longitude, callback. For example,
				// reverseGeocoder(37.5, -122.1, fn) gives latitude 37.5, longitude -122.1 and
				// callback fn.
				KrollBindingUtils.assertRequiredArgs(__args, 3, "reverseGeocoder");
				KrollArgument __latitude_argument = new KrollArgument("latitude");
__latitude_argument.setOptional(false);
Object __reverseGeocoder_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], Double.class);
double latitude;
try {
	// The cast unboxes into a primitive double, so a null conversion result throws
	// NullPointerException rather than the IllegalArgumentException below.
	latitude = (Double) __reverseGeocoder_tmp;
} catch (ClassCastException e) {
	throw new IllegalArgumentException("Expected Double type for argument \"latitude\" in \"reverseGeocoder\", but got " + __reverseGeocoder_tmp);
}

__latitude_argument.setValue(latitude);
__invocation.addArgument(__latitude_argument);

				KrollArgument __longitude_argument = new KrollArgument("longitude");
__longitude_argument.setOptional(false);
// The same temporary is reused for each argument; each value is cast and copied into its own typed
// local before the temporary is overwritten.
__reverseGeocoder_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[1], Double.class);
double longitude;
try {
	longitude = (Double) __reverseGeocoder_tmp;
} catch (ClassCastException e) {
	throw new IllegalArgumentException("Expected Double type for argument \"longitude\" in \"reverseGeocoder\", but got " + __reverseGeocoder_tmp);
}

__longitude_argument.setValue(longitude);
__invocation.addArgument(__longitude_argument);

				KrollArgument __callback_argument = new KrollArgument("callback");
__callback_argument.setOptional(false);
__reverseGeocoder_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[2], org.appcelerator.titanium.kroll.KrollCallback.class);
org.appcelerator.titanium.kroll.KrollCallback callback;
try {
	callback = (org.appcelerator.titanium.kroll.KrollCallback) __reverseGeocoder_tmp;
} catch (ClassCastException e) {
	throw new IllegalArgumentException("Expected org.appcelerator.titanium.kroll.KrollCallback type for argument \"callback\" in \"reverseGeocoder\", but got " + __reverseGeocoder_tmp);
}

__callback_argument.setValue(callback);
__invocation.addArgument(__callback_argument);

				((GeolocationModule) __invocation.getProxy()).reverseGeocoder(latitude, longitude, callback);

				return KrollProxy.UNDEFINED;
			}
		};
		
		bindings.put("reverseGeocoder", method);
		return method;
		} else if (name.equals("forwardGeocoder")) {
		final String methodName = "forwardGeocoder";
		
		KrollMethod method = new KrollMethod(methodName) 
		{
			@SuppressWarnings("unused")
			public Object invoke(final KrollInvocation __invocation, Object[] __args) throws Exception
			{
				// Two required arguments: the address text first, then the listener.
				KrollBindingUtils.assertRequiredArgs(__args, 2, "forwardGeocoder");
				KrollArgument __address_argument = new KrollArgument("address");
__address_argument.setOptional(false);
Object __forwardGeocoder_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], String.class);
String address;
try {
	// A null conversion result passes this String cast, so the module can receive a null address.
	address = (String) __forwardGeocoder_tmp;
} catch (ClassCastException e) {
	throw new IllegalArgumentException("Expected java.lang.String type for argument \"address\" in \"forwardGeocoder\", but got " + __forwardGeocoder_tmp);
}

__address_argument.setValue(address);
__invocation.addArgument(__address_argument);

				KrollArgument __listener_argument = new KrollArgument("listener");
__listener_argument.setOptional(false);
__forwardGeocoder_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[1], org.appcelerator.titanium.kroll.KrollCallback.class);
org.appcelerator.titanium.kroll.KrollCallback listener;
try {
	listener = (org.appcelerator.titanium.kroll.KrollCallback) __forwardGeocoder_tmp;
} catch (ClassCastException e) {
	throw new IllegalArgumentException("Expected org.appcelerator.titanium.kroll.KrollCallback type for argument \"listener\" in \"forwardGeocoder\", but got " + __forwardGeocoder_tmp);
}

__listener_argument.setValue(listener);
__invocation.addArgument(__listener_argument);

				((GeolocationModule) __invocation.getProxy()).forwardGeocoder(address, listener);

				return KrollProxy.UNDEFINED;
			}
		};
		
		bindings.put("forwardGeocoder", method);
		return method;
		} else if (name.equals("getLocationServicesEnabled")) {
		final String methodName = "getLocationServicesEnabled";
		
		KrollMethod method = new KrollMethod(methodName) 
		{
			@SuppressWarnings("unused")
			public Object invoke(final KrollInvocation __invocation, Object[] __args) throws Exception
			{
				// This method form checks no arguments and reads none, so any arguments passed are
				// ignored.
				final KrollConverter __getLocationServicesEnabled_converter = KrollConverter.getInstance();

				// Reads the same module getter as the locationServicesEnabled property, so the
				// call form and the property form always agree.
				boolean __retVal = ((GeolocationModule) __invocation.getProxy()).getLocationServicesEnabled(__invocation);

				return __getLocationServicesEnabled_converter.convertNative(__invocation, __retVal);

			}
		};
		
		// Cached like the other wrappers, so the anonymous method is built at most once per
		// binding object.
		bindings.put("getLocationServicesEnabled", method);
		return method;
		} else if (name.equals("getHasCompass")) {
		final String methodName = "getHasCompass";
		
		KrollMethod method = new KrollMethod(methodName) 
		{
			@SuppressWarnings("unused")
			public Object invoke(final KrollInvocation __invocation, Object[] __args) throws Exception
			{
				final KrollConverter __getHasCompass_converter = KrollConverter.getInstance();

				// Shares its getter with the hasCompass property, so both forms return the same
				// value.
				boolean __retVal = ((GeolocationModule) __invocation.getProxy()).getHasCompass(__invocation);

				return __getHasCompass_converter.convertNative(__invocation, __retVal);

			}
		};
		
		bindings.put("getHasCompass", method);
		return method;
		} else if (name.equals("getCurrentPosition")) {
		final String methodName = "getCurrentPosition";
		
		KrollMethod method = new KrollMethod(methodName) 
		{
			@SuppressWarnings("unused")
			public Object invoke(final KrollInvocation __invocation, Object[] __args) throws Exception
			{
				// Same argument handling as getCurrentHeading: one required listener, converted to
				// KrollCallback and checked by the cast below.
				KrollBindingUtils.assertRequiredArgs(__args, 1, "getCurrentPosition");
				KrollArgument __listener_argument = new KrollArgument("listener");
__listener_argument.setOptional(false);
Object __getCurrentPosition_tmp = KrollConverter.getInstance().convertJavascript(__invocation, __args[0], org.appcelerator.titanium.kroll.KrollCallback.class);
org.appcelerator.titanium.kroll.KrollCallback listener;
try {
	listener = (org.appcelerator.titanium.kroll.KrollCallback) __getCurrentPosition_tmp;
} catch (ClassCastException e) {
	throw new IllegalArgumentException("Expected org.appcelerator.titanium.kroll.KrollCallback type for argument \"listener\" in \"getCurrentPosition\", but got " + __getCurrentPosition_tmp);
}

__listener_argument.setValue(listener);
__invocation.addArgument(__listener_argument);

				((GeolocationModule) __invocation.getProxy()).getCurrentPosition(__invocation, listener);

				// Returns undefined at once; the position is delivered only through the listener.
				return KrollProxy.UNDEFINED;
			}
		};
		
		bindings.put("getCurrentPosition", method);
		return method;
		} else {
			// Names not handled here go to the superclass, and this class does not cache what it
			// returns.
			return super.getBinding(name);
		}
	}
	
	@Override
	public String getAPIName()
	{
		// Returns the short name, so getAPIName and getShortAPIName give the same value.
		return SHORT_API_NAME;
	}
	
	@Override 
	public String getShortAPIName() {
		return SHORT_API_NAME;
	}
	
	@Override 
	public String getId() {
		return ID;
	}
	@Override
	public KrollModule newInstance(TiContext context) 
	{
		// Creates a new module for each context it is called with; this class keeps no instance of
		// its own.
		return new GeolocationModule(context);
	}
	@Override
	public Class<? extends KrollProxy> getProxyClass()
	{
		// The proxy class that getBinding's wrappers cast the invocation proxy to.
		return GeolocationModule.class;
	}
	@Override
	public boolean isModule()
	{
		// Marks this binding as a module, not a plain proxy.
		return true;
	}
}
