/*
 * Carries the proxy that a JavaScript call targets plus its converted arguments; addArgument
 * appends, so the list keeps call order and accepts duplicates.
 */
package org.appcelerator.kroll;

import java.util.ArrayList;

/**
 * One call from JavaScript on a proxy, with the arguments converted for it in order.
 */
public class KrollInvocation
{
	private final KrollProxy proxy;
	private final ArrayList<KrollArgument> arguments = new ArrayList<KrollArgument>();

	public KrollInvocation(KrollProxy proxy)
	{
		this.proxy = proxy;
	}

	public KrollProxy getProxy()
	{
		return proxy;
	}

	public void addArgument(KrollArgument argument)
	{
		arguments.add(argument);
	}
}
