/*
 * Fetches the Cytoscape services the app needs once from the service registrar and holds state
 * shared between tasks. That state is the tree network, the full-connection network and a flag
 * that marks a finished clustering. ReadTask fills the networks before clustering and sets the
 * flag at the end of run.
 */
package org.cytoscape.MSClustering.internal;

import org.cytoscape.application.CyApplicationManager;
import org.cytoscape.group.CyGroupFactory;
import org.cytoscape.group.CyGroupManager;
import org.cytoscape.group.CyGroupSettingsManager;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkFactory;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.service.util.CyServiceRegistrar;
import org.cytoscape.view.layout.CyLayoutAlgorithmManager;
import org.cytoscape.view.model.CyNetworkViewFactory;
import org.cytoscape.view.model.CyNetworkViewManager;
import org.cytoscape.view.vizmap.VisualMappingManager;
import org.cytoscape.work.SynchronousTaskManager;

public class ResourceManager {
	CyApplicationManager cyApplicationManager;
	VisualMappingManager vmManager;
	
	public final CyNetworkViewManager viewManager;
	public final CyNetworkViewFactory viewFactory;
	public final CyNetworkFactory netFactory;
	public final CyNetworkManager netManager;
	public final CyGroupFactory groupFactory;
	public final CyGroupManager groupManager;
	public final CyGroupSettingsManager gSettingsManager;
	public final CyLayoutAlgorithmManager layoutAlgorithmManager;
	public final SynchronousTaskManager<?> taskManager;
	/**
	 * ReadTask.run sets this to true after every level network has been built and coloured.
	 */
	private boolean isMSC =false;
	/**
	 * Holds the "mscTree" network from the latest ReadTask run; each run replaces it.
	 */
	private CyNetwork treeNet;
	/**
	 * Holds the "fullConnections" network from the latest run.
	 */
	private CyNetwork fullNet;
	
	public ResourceManager(CyServiceRegistrar cyRegistrar) {
		cyApplicationManager = cyRegistrar.getService(CyApplicationManager.class);
		vmManager = cyRegistrar.getService(VisualMappingManager.class);
		
		viewManager = cyRegistrar.getService(CyNetworkViewManager.class);
		viewFactory = cyRegistrar.getService(CyNetworkViewFactory.class);
		netFactory = cyRegistrar.getService(CyNetworkFactory.class);
		netManager = cyRegistrar.getService(CyNetworkManager.class);
		groupFactory = cyRegistrar.getService(CyGroupFactory.class);
		groupManager = cyRegistrar.getService(CyGroupManager.class);
		gSettingsManager = cyRegistrar.getService(CyGroupSettingsManager.class);
		layoutAlgorithmManager = cyRegistrar.getService(CyLayoutAlgorithmManager.class);
		// ReadTaskFactory passes this on to ReadTask, which runs its GroupTask and ColorTask2
		// subtasks inline with it.
		taskManager = cyRegistrar.getService(SynchronousTaskManager.class);
		

	}
	
	public void setMSC(boolean isMSC) {
		this.isMSC=isMSC;
	}
	
	public boolean isMSC() {
		return this.isMSC;
	}
	
	public CyNetwork getTreeNet() {
		return this.treeNet;
	}
	
	public void setTreeNet(CyNetwork treeNet) {
		this.treeNet=treeNet;
	}
	public CyNetwork getFullNet() {
		return this.fullNet;
	}
	
	public void setFullNet(CyNetwork fullNet) {
		this.fullNet=fullNet;
	}
}
