package org.cytoscape.MSClustering.internal;

import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;

// TaskFactory to call the tree option
public class TreeTaskFactory implements TaskFactory{
	private CyNetworkManager netManager;
	private ResourceManager resManager;
	
	public TreeTaskFactory(CyNetworkManager netManager, ResourceManager resManager){
		this.resManager = resManager;
		this.netManager = netManager;
	}
	
	public TaskIterator createTaskIterator(){
		return new TaskIterator(new TreeTask(netManager,resManager));
	}
	
	/**
	 * The task is enabled only when the session holds at least one network and the resource
	 * manager reports an MSClustering network.
	 */
	public boolean isReady(){
		//Check whether network is loaded in the session
		boolean netExists = !netManager.getNetworkSet().isEmpty();

		//Check whether network is an MSClustering network
		return (resManager.isMSC())& netExists;
	}
}
