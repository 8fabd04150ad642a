/*
 * Receives one event map per call, such as the success and error maps the module builds.
 */
package org.appcelerator.titanium.kroll;

import java.util.Map;

/**
 * A JavaScript function handed to a module method by the runtime, which implements it.
 */
public interface KrollCallback
{
	void call(Map<String, Object> event);
}
