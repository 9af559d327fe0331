package org.cytoscape.MSClustering.internal;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.SynchronousTaskManager;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

//Action to perform on clicking tree option in control Panel
public class TreeTask extends AbstractTask {
private ResourceManager resManager;
private CyNetwork treeNet;
private CyNetworkManager netManager;
private SynchronousTaskManager<?> taskManager;

public TreeTask(CyNetworkManager netManager, ResourceManager resManager){
	this.resManager = resManager;
	this.netManager = netManager;
	this.treeNet = resManager.getTreeNet();
	this.taskManager = resManager.taskManager;
}

@Override
public void run(TaskMonitor taskMonitor){
	
	if (netManager.getNetworkSet().contains(treeNet)) return;	// already shown: its colouring removed the stop node
	// The tree network is captured when the task is built, so this adds whatever getTreeNet
	// returned at construction time, not at run time.
	netManager.addNetwork(treeNet);	// now shows existing tree
	
	ColorTask2 task_tree = new ColorTask2(resManager, treeNet);
	
	// Coloring runs synchronously here, so it finishes before this task returns and after the tree
	// network has been registered.
	taskManager.execute(new TaskIterator(task_tree));
	
}

}
