/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.model;

import java.util.Set;

public interface CyNetworkManager {
	void addNetwork(CyNetwork network);

	Set<CyNetwork> getNetworkSet();
}
