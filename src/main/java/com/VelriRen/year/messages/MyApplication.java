/*
 * onCreate schedules the alarm with option 0, which SchedularTest shows as hourly. Screens then
 * call getRamadanMessages to refill the public ramadanMessages array they read, and setRank to
 * store a rating, both through one RomanceDB made on first use.
 */
package com.VelriRen.year.messages;

import android.app.Application;
import android.util.Log;

import com.VelriRen.year.messages.db.MessageTemplate;
import com.VelriRen.year.messages.db.RomanceDB;
import com.VelriRen.year.messages.schedular.Schedular;

/**
 * Holds the messages of the chosen language for the screens, and sets the interstitial alarm when
 * the app starts. Language 0 is English, 1 is Arabic.
 */
public class MyApplication extends Application {
	public MessageTemplate[] ramadanMessages;
	private RomanceDB romanceDB;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs at every process start, so the alarm is set again each time the app starts.
		new Schedular(this).setAllarm(0);
	}

	public void log() {
		Log.d("MyApplication", "screen opened");
	}

	public void getRamadanMessages(int language) {
		ramadanMessages = romanceDB().getMessages(RomanceDB.Eid, language);
	}

	public void setRank(int id, int rank, int type, int language) {
		romanceDB().setRank(id, rank, type, language);
	}

	// made on first use, so the database is checked once and not at every call
	private RomanceDB romanceDB() {
		if (romanceDB == null) {
			romanceDB = new RomanceDB(this);
		}
		return romanceDB;
	}
}
