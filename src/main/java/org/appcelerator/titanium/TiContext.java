/*
 * Wraps an Android Context so modules reach its system services, which the wrapper delegates to
 * that base context.
 */
package org.appcelerator.titanium;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The Android Context that a module works in.
 */
public class TiContext extends ContextWrapper
{
	public TiContext(Context base)
	{
		super(base);
	}
}
