/*
 * Keeps the resource manager, network, label array and level it is given. Each createTaskIterator
 * call returns an iterator holding one new GroupTask2 built from those same values, passing the
 * array reference on as it is.
 */
package org.cytoscape.MSClustering.internal;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.AbstractTaskFactory;
import org.cytoscape.work.TaskIterator;

/**
 * @description Create TaskFactory instance for Group Task
 */

public class GroupTaskFactory2 extends AbstractTaskFactory{

	private ResourceManager resManager;
	private CyNetwork net;
	private int level;
    private int[] groupLine;
	
	public GroupTaskFactory2(ResourceManager resManager,CyNetwork net,int[] groupLine,int level){
		this.resManager = resManager;
		this.net = net;
		this.level = level;
		this.groupLine = groupLine;
	}
	

	@Override
	public TaskIterator createTaskIterator() {
		return new TaskIterator(new GroupTask2(resManager, net,groupLine,level));
	}

}
