/*
 * Callback that receives a HandlerEventObject; it extends Serializable, so implementers are
 * serializable too.
 */
package com.rendanex.smartprinter.handler;

import java.io.Serializable;

public interface HandlerEvent extends Serializable
{
	void initAfterHandlerEvent(HandlerEventObject event);
}
