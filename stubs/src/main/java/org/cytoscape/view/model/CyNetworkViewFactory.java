/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.view.model;

import org.cytoscape.model.CyNetwork;

public interface CyNetworkViewFactory {
	CyNetworkView createNetworkView(CyNetwork network);
}
