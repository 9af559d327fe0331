/*
 * Hands the network, level and resource manager given to the constructor to a new EdgeTask,
 * wrapped in a one-task TaskIterator.
 */
package org.cytoscape.MSClustering.internal;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.AbstractTaskFactory;
import org.cytoscape.work.TaskIterator;

public class EdgeTaskFactory extends AbstractTaskFactory {

	private CyNetwork net;
	private int level; 
	private ResourceManager resManager;
	public EdgeTaskFactory(ResourceManager resManager, CyNetwork net, int level){
		this.resManager = resManager;
		this.net = net;
		this.level = level;
	}
	@Override
	public TaskIterator createTaskIterator() {
		 // Each call builds a fresh EdgeTask, so running the factory twice creates two separate
		 // views.
		 return new TaskIterator(new EdgeTask(resManager, net, level));
	}

}
