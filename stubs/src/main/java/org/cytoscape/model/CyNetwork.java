/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.model;

import java.util.Collection;
import java.util.List;

public interface CyNetwork extends CyIdentifiable {
	String NAME = "name";

	CyRow getRow(CyIdentifiable entry);

	CyTable getDefaultNodeTable();

	CyTable getDefaultEdgeTable();

	CyNode addNode();

	CyEdge addEdge(CyNode source, CyNode target, boolean isDirected);

	CyNode getNode(long suid);

	CyEdge getEdge(long suid);

	boolean containsEdge(CyNode from, CyNode to);

	List<CyEdge> getConnectingEdgeList(CyNode source, CyNode target, CyEdge.Type type);

	boolean removeNodes(Collection<CyNode> nodes);
}
