package org.appcelerator.titanium.kroll;

/**
 * Stand-in: the bridge of the framework's JavaScript runtime, which loads the bindings and is not
 * part of this project. Only its type is used here.
 */
public class KrollBridge
{
}
