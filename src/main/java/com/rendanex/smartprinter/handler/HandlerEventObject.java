/*
 * Mutable holder pairing an integer kind with any payload object.
 */
package com.rendanex.smartprinter.handler;

public class HandlerEventObject
{
	public int HandlerKinds;
	public Object HandlerObject;
}
