/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.view.model;

import java.util.Collection;

import org.cytoscape.model.CyNetwork;

public interface CyNetworkViewManager {
	boolean viewExists(CyNetwork network);

	Collection<CyNetworkView> getNetworkViews(CyNetwork network);

	void addNetworkView(CyNetworkView view);
}
