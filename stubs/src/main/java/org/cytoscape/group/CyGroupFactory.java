/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.group;

import java.util.List;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

public interface CyGroupFactory {
	CyGroup createGroup(CyNetwork network, CyNode node, List<CyNode> nodes, List<CyEdge> edges, boolean register);
}
