/* Stands in for Cytoscape's model (not served by any registry here): a network of nodes and directed edges, each with a SUID and a row in its default tables. */
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;

public class Network implements CyNetwork {
	private static final AtomicLong lastSuid = new AtomicLong();

	private final Long suid = lastSuid.incrementAndGet();
	private final Table networkTable = new Table();
	private final Table nodeTable = new Table();
	private final Table edgeTable = new Table();
	private final Map<Long, Node> nodes = new LinkedHashMap<>();
	private final Map<Long, Edge> edges = new LinkedHashMap<>();
	private final Map<CyNode, List<Edge>> edgesAt = new HashMap<>();

	@Override
	public Long getSUID() {
		return suid;
	}

	@Override
	public CyRow getRow(CyIdentifiable entry) {
		return tableOf(entry).getRow(entry.getSUID());
	}

	private Table tableOf(CyIdentifiable entry) {
		return entry instanceof CyNode ? nodeTable : entry instanceof CyEdge ? edgeTable : networkTable;
	}

	@Override
	public CyTable getDefaultNodeTable() {
		return nodeTable;
	}

	@Override
	public CyTable getDefaultEdgeTable() {
		return edgeTable;
	}

	@Override
	public CyNode addNode() {
		Node node = new Node();
		nodes.put(node.suid, node);
		nodeTable.getRow(node.suid);
		return node;
	}

	@Override
	public CyEdge addEdge(CyNode source, CyNode target, boolean isDirected) {
		// In this stub isDirected is ignored and the end nodes are not checked; Cytoscape records
		// on the edge whether it is directed and throws if either node is not in the network.
		Edge edge = new Edge(source, target);
		edges.put(edge.suid, edge);
		edgeTable.getRow(edge.suid);
		edgesAt.computeIfAbsent(source, node -> new ArrayList<>()).add(edge);
		if (target != source)
			edgesAt.computeIfAbsent(target, node -> new ArrayList<>()).add(edge);
		return edge;
	}

	@Override
	public CyNode getNode(long suid) {
		return nodes.get(suid);
	}

	@Override
	public CyEdge getEdge(long suid) {
		return edges.get(suid);
	}

	@Override
	public boolean containsEdge(CyNode from, CyNode to) {
		return !getConnectingEdgeList(from, to, CyEdge.Type.ANY).isEmpty();
	}

	/** The edges between the two nodes, whichever way they point. */
	@Override
	public List<CyEdge> getConnectingEdgeList(CyNode source, CyNode target, CyEdge.Type type) {
		// The type argument is ignored, so every edge between the two nodes is returned; Cytoscape
		// keeps only edges of the given type.
		List<CyEdge> connecting = new ArrayList<>();
		for (Edge edge : edgesAt.getOrDefault(source, List.of()))
			if (edge.source == source && edge.target == target || edge.source == target && edge.target == source)
				connecting.add(edge);
		return connecting;
	}

	/** Takes the nodes, their edges and their rows out of the network. */
	@Override
	public boolean removeNodes(Collection<CyNode> removed) {
		boolean changed = false;
		for (CyNode node : removed) {
			if (nodes.remove(node.getSUID()) != null) {
				nodeTable.deleteRow(node.getSUID());
				changed = true;
			}
		}
		for (Edge edge : new ArrayList<>(edges.values())) {
			if (!nodes.containsKey(edge.source.getSUID()) || !nodes.containsKey(edge.target.getSUID())) {
				edges.remove(edge.suid);
				edgesAt.get(edge.source).remove(edge);
				edgesAt.get(edge.target).remove(edge);
				edgeTable.deleteRow(edge.suid);
			}
		}
		return changed;
	}

	Collection<Node> nodes() {
		return nodes.values();
	}

	Collection<Edge> edges() {
		return edges.values();
	}

	String describe(CyIdentifiable entry) {
		return tableOf(entry).describe(entry.getSUID());
	}

	static class Node implements CyNode {
		final Long suid = lastSuid.incrementAndGet();

		@Override
		public Long getSUID() {
			return suid;
		}
	}

	static class Edge implements CyEdge {
		final Long suid = lastSuid.incrementAndGet();
		final CyNode source;
		final CyNode target;

		Edge(CyNode source, CyNode target) {
			this.source = source;
			this.target = target;
		}

		@Override
		public Long getSUID() {
			return suid;
		}
	}
}
