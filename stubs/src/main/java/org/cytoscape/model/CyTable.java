/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.model;

import java.util.Collection;

public interface CyTable {
	CyColumn getColumn(String columnName);

	<T> void createColumn(String columnName, Class<? extends T> type, boolean isImmutable);

	CyRow getRow(Object primaryKey);

	Collection<CyRow> getMatchingRows(String columnName, Object value);
}
