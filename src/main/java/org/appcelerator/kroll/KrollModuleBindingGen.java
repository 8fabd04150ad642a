/*
 * Base for per-module bindings: subclasses fill the bindings map by name and describe the module,
 * its proxy class and how to create it from a TiContext.
 */
package org.appcelerator.kroll;

import java.util.HashMap;

import org.appcelerator.titanium.TiContext;

/**
 * Base of the generated bindings: the names a module exposes to JavaScript, and the generic
 * lookup for names that a module's own binding does not handle.
 */
public abstract class KrollModuleBindingGen
{
	protected final HashMap<String, Object> bindings = new HashMap<String, Object>();

	/**
	 * The generic module binding holds no names of its own, so what is not in bindings is null.
	 */
	public Object getBinding(String name)
	{
		// HashMap.get gives null both for an absent name and for a name mapped to null, so callers
		// cannot tell the two apart.
		return bindings.get(name);
	}

	public abstract String getAPIName();

	public abstract String getShortAPIName();

	public abstract String getId();

	public abstract KrollModule newInstance(TiContext context);

	public abstract Class<? extends KrollProxy> getProxyClass();

	public abstract boolean isModule();
}
