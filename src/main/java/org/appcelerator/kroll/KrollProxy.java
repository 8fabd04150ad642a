/*
 * Base proxy holding the TiContext that subclasses use to reach Android services.
 */
package org.appcelerator.kroll;

import org.appcelerator.titanium.TiContext;

/**
 * Base of every object that JavaScript reaches through the bridge.
 */
public class KrollProxy
{
	/**
	 * The value that JavaScript sees as undefined.
	 */
	public static final Object UNDEFINED = new Object() {
		// This anonymous object equals only itself, so undefined is detected by identity; toString
		// exists only for printing.
		public String toString() {
			return "undefined";
		}
	};

	protected final TiContext context;

	public KrollProxy(TiContext context)
	{
		this.context = context;
	}
}
