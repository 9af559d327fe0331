/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.service.util;

public interface CyServiceRegistrar {
	<S> S getService(Class<S> serviceClass);
}
