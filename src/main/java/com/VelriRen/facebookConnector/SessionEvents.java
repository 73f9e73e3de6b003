/*
 * The list is static, so every FacebookConnector in the process shares it, and listeners are
 * called in the order they were added.
 */
package com.VelriRen.facebookConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered listeners how a log-in ended. Each listener waits for one log-in, so it is
 * dropped once that log-in has ended.
 */
public class SessionEvents {
	private static final List<AuthListener> authListeners = new ArrayList<AuthListener>();

	public static void addAuthListener(AuthListener listener) {
		authListeners.add(listener);
	}

	public static void onLoginSuccess() {
		for (AuthListener listener : takeListeners()) {
			listener.onAuthSucceed();
		}
	}

	public static void onLoginError(String error) {
		for (AuthListener listener : takeListeners()) {
			listener.onAuthFail(error);
		}
	}

	private static List<AuthListener> takeListeners() {
		// Copying before clearing means a listener that registers again inside its callback lands
		// in the emptied list and waits for the next log-in. It also keeps the loop from walking a
		// list that is being changed.
		List<AuthListener> listeners = new ArrayList<AuthListener>(authListeners);
		authListeners.clear();
		return listeners;
	}

	public interface AuthListener {
		void onAuthSucceed();

		void onAuthFail(String error);
	}
}
