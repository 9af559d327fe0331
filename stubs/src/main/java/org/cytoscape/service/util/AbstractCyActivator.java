/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.service.util;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/** Base of an app's activator: looks services up in, and registers them with, the bundle context. */
public abstract class AbstractCyActivator implements BundleActivator {

	@Override
	public void stop(BundleContext bc) {
	}

	protected <S> S getService(BundleContext bc, Class<S> serviceClass) {
		return bc.getService(bc.getServiceReference(serviceClass));
	}

	/** Registers the service under every org.cytoscape interface that its class implements. */
	protected void registerAllServices(BundleContext bc, Object service, Properties props) {
		List<String> names = new ArrayList<>();
		for (Class<?> c = service.getClass(); c != null; c = c.getSuperclass())
			for (Class<?> i : c.getInterfaces())
				if (i.getName().startsWith("org.cytoscape.") && !names.contains(i.getName()))
					names.add(i.getName());
		Hashtable<String, Object> properties = new Hashtable<>();
		props.forEach((key, value) -> properties.put((String) key, value));
		bc.registerService(names.toArray(new String[0]), service, properties);
	}
}
