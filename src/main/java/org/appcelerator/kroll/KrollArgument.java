/*
 * Holds one call argument's name, whether it may be left out, and its value once converted;
 * optional stays false until setOptional is called.
 */
package org.appcelerator.kroll;

/**
 * A named argument of a call from JavaScript, with its converted value.
 */
public class KrollArgument
{
	private final String name;
	private boolean optional;
	private Object value;

	public KrollArgument(String name)
	{
		this.name = name;
	}

	public void setOptional(boolean optional)
	{
		this.optional = optional;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}
}
