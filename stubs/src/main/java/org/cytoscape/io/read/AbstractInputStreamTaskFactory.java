/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.io.read;

import java.io.InputStream;

import org.cytoscape.io.CyFileFilter;
import org.cytoscape.work.TaskIterator;

public abstract class AbstractInputStreamTaskFactory {
	protected AbstractInputStreamTaskFactory(CyFileFilter fileFilter) {
	}

	public abstract TaskIterator createTaskIterator(InputStream stream, String inputName);
}
