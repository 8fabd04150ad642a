/*
 * A proxy bound to its TiContext and exposed to JavaScript as a module.
 */
package org.appcelerator.kroll;

import org.appcelerator.titanium.TiContext;

/**
 * A proxy that JavaScript sees as a module.
 */
public class KrollModule extends KrollProxy
{
	public KrollModule(TiContext context)
	{
		super(context);
	}
}
