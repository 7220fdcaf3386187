/*
 * Delivers broadcast intents carrying a serializable payload to a set of listener objects. Adding
 * the first listener registers this receiver for the action "__." plus the data type's canonical
 * name, which is the action BroadcastSignal builds. Removing the last listener, or calling
 * removeAll, unregisters it. On receipt, the "data" extra is handed to each listener by
 * reflection, calling its public one-argument methods whose parameter type is exactly the data
 * type.
 */
package de.sm.signals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import de.belvivel.log.Ln;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * Port which registers for broadcasted events as well as direct ones!
 */
public class BroadcastPort<T extends Serializable,K>  extends BroadcastReceiver {
	
	/**
	 * Keeps register and unregister paired: unregistering a receiver that is not registered
	 * throws, and registering twice would deliver each broadcast twice.
	 */
	private boolean registered;
	/**
	 * Holds listeners from both add overloads; it is null before the first add and after the last
	 * removal.
	 */
	private Set<Object> ports;
	private Class<T> dataType;
	
	public BroadcastPort(Class<T> tClass) {
		this.dataType = tClass;
	}
	
	public void add(K port, Context context) {
		if (ports == null) ports = new HashSet<Object>();
		if (!ports.contains(port)) {
			ports.add(port);
			activate(context);
		}
	}

	public void add(Port<T> port, Context context) {
		if (ports == null) ports = new HashSet<Object>();
		if (!ports.contains(port)) {
			ports.add(port);
			activate(context);
		}
	}
	
	private void activate(Context context) {
		if (!registered) {
			registered = true;
			IntentFilter intentFilter = new IntentFilter();
			// The action must equal the one BroadcastSignal builds from the payload's runtime
			// class, so a payload whose class is a subclass of dataType is not received here.
			String prefix = "__." + dataType.getCanonicalName();
			intentFilter.addAction(prefix);
			// On API 33 and later the receiver is registered as not exported, so only broadcasts
			// from this app reach it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(this,intentFilter,Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(this,intentFilter);
			}
		}
	}
	/**
	 * Dropping the last listener nulls the set and unregisters the receiver; a later add registers
	 * it again.
	 */
	public void remove(K port, Context context) {
		if (ports != null) {
			if (ports.contains(port)) {
				ports.remove(port);
			}
			if (ports.size() == 0) {
				ports = null;
				deactivate(context);
			}
		}
	}
	public void remove(Port<T> port, Context context) {
		if (ports != null) {
			if (ports.contains(port)) {
				ports.remove(port);
			}
			if (ports.size() == 0) {
				ports = null;
				deactivate(context);
			}
		}
	}

	public void removeAll(Context context) {
		if (ports != null) {
			ports.clear();
		}
		ports = null;
		// Unregisters even when no listener was present; deactivate does nothing if the receiver
		// is not registered.
		deactivate(context);
	}
	
	private void deactivate(Context context) {
		if (registered) {
			context.unregisterReceiver(this);
			registered = false;
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onReceive(Context context, Intent intent) {
		if (ports != null) {
			for(Object o : ports) {
				sendTo(o,(T)intent.getExtras().getSerializable("data"));
			}
		}
	}

	// Invokes every public single-argument method of the port that accepts the data type.
	private void sendTo(Object port, T object) {
		// A listener gets the data once for each public method, inherited ones included, whose
		// single parameter is exactly dataType. A parameter declared as a supertype or interface
		// does not match because equals is exact.
		boolean found = false;
		try {
			for(Method m : port.getClass().getMethods()) {
				if (m.getParameterTypes().length == 1) {
					if (m.getParameterTypes()[0].equals(dataType)) {
						found = true;
						m.invoke(port, object);
					}
				}
			}
			if (!found) {
				Ln.e("Listener configured, but no matching function found for event :" + dataType +  " and class " + port.getClass().getCanonicalName());
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}		
	}
}
