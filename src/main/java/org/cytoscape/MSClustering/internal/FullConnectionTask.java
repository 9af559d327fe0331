/*
 * Adds to the network manager the network that ResourceManager.getFullNet() returned when this
 * task was built; a later change to that network reference does not reach an already built task.
 */
package org.cytoscape.MSClustering.internal;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;

public class FullConnectionTask extends AbstractTask
{

    private CyNetwork fullNet;
    private CyNetworkManager netManager;

    public FullConnectionTask(CyNetworkManager netManager, ResourceManager resManager)
    {
        this.netManager = netManager;
        fullNet = resManager.getFullNet();
    }

    @Override
    public void run(TaskMonitor taskMonitor) throws Exception
    {
        netManager.addNetwork(fullNet);
    }

}
