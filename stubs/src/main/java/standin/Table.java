/* Stands in for Cytoscape's model (not served by any registry here): a table of typed columns whose rows are keyed by SUID and made on first use. */
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;

public class Table implements CyTable {
	private final Map<String, Class<?>> columns = new LinkedHashMap<>();
	private final Map<Object, Row> rows = new LinkedHashMap<>();

	Table() {
		columns.put(CyIdentifiable.SUID, Long.class);
		columns.put(CyNetwork.NAME, String.class);
	}

	@Override
	public CyColumn getColumn(String columnName) {
		Class<?> type = columns.get(columnName);
		return type == null ? null : new Column(columnName, type);
	}

	@Override
	public <T> void createColumn(String columnName, Class<? extends T> type, boolean isImmutable) {
		if (columns.containsKey(columnName))
			throw new IllegalArgumentException("column already exists: " + columnName);
		// In this stub isImmutable is ignored and any class is taken as a column type; Cytoscape
		// accepts only its supported column types and throws for others.
		columns.put(columnName, type);
	}

	@Override
	public CyRow getRow(Object primaryKey) {
		return rows.computeIfAbsent(primaryKey, Row::new);
	}

	@Override
	public Collection<CyRow> getMatchingRows(String columnName, Object value) {
		List<CyRow> matching = new ArrayList<>();
		for (Row row : rows.values())
			if (Objects.equals(value, row.values.get(columnName)))
				matching.add(row);
		return matching;
	}

	void deleteRow(Object primaryKey) {
		rows.remove(primaryKey);
	}

	/** The row's non-null values but its SUID and name, in column order, e.g. "{distance=1.0}". */
	String describe(Object primaryKey) {
		Map<String, Object> values = new LinkedHashMap<>();
		Map<String, Object> row = rows.containsKey(primaryKey) ? rows.get(primaryKey).values : Map.of();
		for (String column : columns.keySet())
			if (row.get(column) != null && !column.equals(CyIdentifiable.SUID) && !column.equals(CyNetwork.NAME))
				values.put(column, row.get(column));
		return values.toString();
	}

	private class Column implements CyColumn {
		private final String name;
		private final Class<?> type;

		Column(String name, Class<?> type) {
			this.name = name;
			this.type = type;
		}

		@Override
		public Class<?> getType() {
			return type;
		}

		@Override
		public <T> List<T> getValues(Class<? extends T> valueType) {
			ArrayList<T> values = new ArrayList<>();
			for (Row row : rows.values())
				values.add(valueType.cast(row.values.get(name)));
			return values;
		}
	}

	private class Row implements CyRow {
		private final Map<String, Object> values = new HashMap<>();

		Row(Object primaryKey) {
			values.put(CyIdentifiable.SUID, primaryKey);
		}

		@Override
		public <T> T get(String columnName, Class<? extends T> type) {
			return type.cast(values.get(columnName));
		}

		@Override
		public <T> T get(String namespace, String columnName, Class<? extends T> type) {
			// The namespace is ignored in this stub, so this reads the plain column; Cytoscape
			// reads the column named by the namespace and column name together.
			return get(columnName, type);
		}

		@Override
		public <T> void set(String columnName, T value) {
			Class<?> type = columns.get(columnName);
			if (type == null)
				throw new IllegalArgumentException("no such column: " + columnName);
			if (value != null && !type.isInstance(value))
				throw new IllegalArgumentException(columnName + " holds " + type.getSimpleName() + ", not " + value.getClass().getSimpleName());
			values.put(columnName, value);
		}

		@Override
		public Object getRaw(String columnName) {
			return values.get(columnName);
		}
	}
}
