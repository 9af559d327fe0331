/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.model;

import java.util.List;

public interface CyColumn {
	Class<?> getType();

	<T> List<T> getValues(Class<? extends T> type);
}
