/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.application;

import org.cytoscape.view.model.CyNetworkView;

public interface CyApplicationManager {
	CyNetworkView getCurrentNetworkView();
}
