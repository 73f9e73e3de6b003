/*
 * Keeps no state: the constructor ignores the context it is given.
 */
package com.VelriRen.year.messages;

import android.content.Context;

/** Parameters of the messages screens; its callers only construct it with their context. */
public class MessagesParameters {
	public MessagesParameters(Context context) {
	}
}
