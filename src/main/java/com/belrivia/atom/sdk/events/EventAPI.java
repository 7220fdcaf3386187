/*
 * Checks an event's value type, stores the event in the database and then recalculates cohorts;
 * storage or recalculation failures are logged rather than thrown.
 */
package com.belrivia.atom.sdk.events;

import com.belrivia.atom.sdk.log.AtomLog;

import android.content.Context;

import com.belrivia.atom.sdk.Atom;
import com.belrivia.atom.sdk.database.AtomDB;

import java.lang.ref.WeakReference;
import java.util.logging.Logger;

public final class EventAPI {

    private final static Logger LOGGER = Logger.getLogger(EventAPI.class.getName());

	private static WeakReference<ATOMEventMatchDelegate> delegate;

	private EventAPI() {

	}

	public static void fire(Event event, ATOMEventMatchDelegate matchDelegate, Context ctx)
			throws EventError {
		// Only Boolean, Float, Double, Integer and String values pass; any other type, or a null
		// value, raises EventError code 1 before anything is stored.
		if (!(event.getValue() instanceof Boolean)
				&& !(event.getValue() instanceof Float)
				&& !(event.getValue() instanceof Double)
				&& !(event.getValue() instanceof Integer)
				&& !(event.getValue() instanceof String)) {
			throw new EventError(1);
		}
		// Held weakly, so keeping it here does not stop the caller's delegate from being garbage
		// collected.
		delegate = new WeakReference<ATOMEventMatchDelegate>(matchDelegate);
		try {
			AtomDB.insertEvent(event);
			Atom.updateCalculatedCohorts(true,ctx);
		} catch (Exception e) {
			AtomLog.log("EventAPI","Error updating events " + e.getMessage());
		}

	}

	public static ATOMEventMatchDelegate getDelegate() {
		return null;
	}

	public interface ATOMEventMatchDelegate {
		public void matchedEvent(String eventGuid, Object value);
	}
}
