/*
 * Checks that a bound method received enough arguments before it runs.
 */
package org.appcelerator.kroll.util;

public class KrollBindingUtils
{
	public static void assertRequiredArgs(Object[] args, int count, String methodName)
	{
		// Extra arguments pass; with count 2 and one argument, the message reads name: expected 2
		// arguments, but got 1.
		if (args.length < count) {
			throw new IllegalArgumentException(methodName + ": expected " + count + " arguments, but got " + args.length);
		}
	}
}
