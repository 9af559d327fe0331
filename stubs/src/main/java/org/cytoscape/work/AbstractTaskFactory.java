/* Stands in for Cytoscape's API (not served by any registry here): only the members this app calls. */
package org.cytoscape.work;

public abstract class AbstractTaskFactory implements TaskFactory {
	@Override
	public boolean isReady() {
		return true;
	}
}
