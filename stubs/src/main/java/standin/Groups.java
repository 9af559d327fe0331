/* Stands in for Cytoscape's group factory, group manager and group settings (not served by any registry here): a group only records its node, its members, its view type and whether it is collapsed. */
package standin;

import java.util.ArrayList;
import java.util.List;

import org.cytoscape.group.CyGroup;
import org.cytoscape.group.CyGroupFactory;
import org.cytoscape.group.CyGroupManager;
import org.cytoscape.group.CyGroupSettingsManager;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;

public class Groups implements CyGroupFactory, CyGroupManager, CyGroupSettingsManager {
	private final List<Group> groups = new ArrayList<>();

	@Override
	public CyGroup createGroup(CyNetwork network, CyNode node, List<CyNode> nodes, List<CyEdge> edges, boolean register) {
		// The edges argument is ignored in this stub, so the group holds only its node and
		// members, while Cytoscape's factory also gives the group those edges.
		Group group = new Group(network, node, nodes);
		if (register)
			addGroup(group);
		return group;
	}

	@Override
	public void addGroup(CyGroup group) {
		if (!groups.contains(group))
			groups.add((Group) group);
	}

	@Override
	public CyGroup getGroup(CyNode node, CyNetwork network) {
		for (Group group : groupsOf(network))
			if (group.node == node)
				return group;
		return null;
	}

	@Override
	public void setGroupViewType(CyGroup group, GroupViewType type) {
		((Group) group).viewType = type;
	}

	List<Group> groupsOf(CyNetwork network) {
		List<Group> found = new ArrayList<>();
		for (Group group : groups)
			if (group.network == network)
				found.add(group);
		return found;
	}

	static class Group implements CyGroup {
		final CyNetwork network;
		final CyNode node;
		final List<CyNode> members;
		GroupViewType viewType;
		boolean collapsed;

		Group(CyNetwork network, CyNode node, List<CyNode> members) {
			this.network = network;
			this.node = node;
			this.members = new ArrayList<>(members);
		}

		@Override
		public void collapse(CyNetwork network) {
			// Only the flag changes in this stub; Cytoscape's collapse and expand also change
			// which nodes the network holds.
			collapsed = true;
		}

		@Override
		public void expand(CyNetwork network) {
			collapsed = false;
		}
	}
}
