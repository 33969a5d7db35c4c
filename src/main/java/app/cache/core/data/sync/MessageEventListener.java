/*
 * Callback receiving a message type, message, its response and extra values.
 */
package app.cache.core.data.sync;

import java.util.HashMap;

public interface MessageEventListener
{
	void onEvent(int messageType, String message, String messageResponse, HashMap<String, Object> additionalInfo);
}
