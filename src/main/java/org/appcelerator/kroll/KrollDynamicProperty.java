/*
 * Base for a named property bridged to JavaScript: subclasses supply dynamicGet and dynamicSet,
 * the three flags record whether it may be read, written and retained, and the two converters are
 * attached after construction.
 */
package org.appcelerator.kroll;

/**
 * A named property that JavaScript reads and writes through the bridge.
 */
public abstract class KrollDynamicProperty
{
	protected final String name;
	protected final boolean get, set, retain;
	/**
	 * Both stay null until the setters below are called.
	 */
	protected KrollConverter javascriptConverter, nativeConverter;

	public KrollDynamicProperty(String name, boolean get, boolean set, boolean retain)
	{
		this.name = name;
		this.get = get;
		this.set = set;
		this.retain = retain;
	}

	public abstract Object dynamicGet(KrollInvocation invocation);

	public abstract void dynamicSet(KrollInvocation invocation, Object value);

	public void setJavascriptConverter(KrollConverter converter)
	{
		javascriptConverter = converter;
	}

	public void setNativeConverter(KrollConverter converter)
	{
		nativeConverter = converter;
	}
}
