/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.group;

public interface CyGroupSettingsManager {
	enum GroupViewType { COMPOUND }

	void setGroupViewType(CyGroup group, GroupViewType type);
}
