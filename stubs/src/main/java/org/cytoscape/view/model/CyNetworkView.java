/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.view.model;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNode;

public interface CyNetworkView {
	View<CyNode> getNodeView(CyNode node);

	View<CyEdge> getEdgeView(CyEdge edge);

	void updateView();
}
