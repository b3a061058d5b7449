/*
 * Keeps a registry of ad controllers keyed by Integer in a Hashtable. Registering an existing key
 * replaces its controller, and looking up an unknown key yields null. init resets the table once
 * the base manager reports it is initialised. dispose disposes every registered controller and
 * then empties the table.
 */
package com.elrilor.ad.mobile.sdk.managers;

import android.content.Context;

import com.elrilor.ad.mobile.sdk.controllers.OXMAdBaseController;
import com.elrilor.ad.mobile.sdk.interfaces.OXMControllersManager;

import java.util.Enumeration;
import java.util.Hashtable;

class OXMControllersManagerImpl extends OXMBaseManager implements
		OXMControllersManager {

	private Hashtable<Integer, OXMAdBaseController> mControllers = new Hashtable<Integer, OXMAdBaseController>();

	@Override
	public void init(Context context) {

		super.init(context);

		if (super.isInit()) {

			// The table is replaced only after base init succeeds, which drops earlier
			// registrations without disposing them.
			setControllers(new Hashtable<Integer, OXMAdBaseController>());

		}

	}

	private void setControllers(Hashtable<Integer, OXMAdBaseController> controllers) {
		mControllers = controllers;
	}

	private Hashtable<Integer, OXMAdBaseController> getControllers() {
		return mControllers;
	}

	@Override
	public void registerController(Integer key, OXMAdBaseController controller) {

		// At most one controller is kept per key, the one registered last. Hashtable throws
		// NullPointerException for a null key or controller.
		if (getControllers().containsKey(key)) {
			getControllers().remove(key);
		}

		getControllers().put(key, controller);

	}

	@Override
	public void unregisterController(Integer key) {

		if (getControllers().containsKey(key)) {
			getControllers().remove(key);
		}

	}

	@Override
	public OXMAdBaseController getController(Integer key) {

		// Returns null when nothing is registered under the key.
		if (getControllers().containsKey(key)) {
			return getControllers().get(key);
		}

		return null;

	}

	@Override
	public void dispose() {
		super.dispose();

		// Each controller gets its dispose call before the table is cleared, so none is dropped
		// undisposed.
		Enumeration<OXMAdBaseController> en = getControllers().elements();

		while (en.hasMoreElements()) {

			OXMAdBaseController controller = en.nextElement();

			controller.dispose();

		}

		if (getControllers().size() > 0) {
			getControllers().clear();
		}

	}

}
