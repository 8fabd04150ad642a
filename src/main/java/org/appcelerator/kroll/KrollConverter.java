/*
 * A single shared converter for values passing between JavaScript and Java, reached through
 * getInstance; it keeps no state of its own.
 */
package org.appcelerator.kroll;

/**
 * Converts values between JavaScript and Java.
 */
public class KrollConverter
{
	private static final KrollConverter INSTANCE = new KrollConverter();

	public static KrollConverter getInstance()
	{
		return INSTANCE;
	}

	/**
	 * A JavaScript number, whatever Number it arrives as, becomes a Double. A value that cannot
	 * be converted comes back as it is, and the caller's cast rejects it.
	 */
	public Object convertJavascript(KrollInvocation invocation, Object value, Class<?> type)
	{
		// Example: an Integer 48 requested as Double becomes 48.0, while a String requested as
		// Double falls through unchanged.
		if (type == Double.class && value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		return value;
	}

	/**
	 * Java's booleans, numbers, strings and maps are what JavaScript sees, so they pass as they are.
	 */
	public Object convertNative(KrollInvocation invocation, Object value)
	{
		return value;
	}
}
