/*
 * Builds one Cytoscape group per cluster label in groupLine, where each array position stands for
 * a node by its 1-based "node_index" value. run first adds an integer column named "msc-" plus the
 * level. For each label it then adds a new node to act as the group node and sets its name and
 * column value. findAll turns the label into positions, index2Node turns those into member nodes,
 * and the group is created, registered and shown as a compound node.
 */
package org.cytoscape.MSClustering.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.cytoscape.group.CyGroup;
import org.cytoscape.group.CyGroupFactory;
import org.cytoscape.group.CyGroupManager;
import org.cytoscape.group.CyGroupSettingsManager;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;

/**
 * @description Create Group
 */

public class GroupTask2 extends AbstractTask{

	private CyGroupFactory groupFactory;
	private CyGroupManager groupManager;
	private CyGroupSettingsManager gSettingsManager;
	private CyNetwork net;
	private int[] groupLine;
	private int level;
	
	public GroupTask2(ResourceManager resManager, CyNetwork net,int[] groupLine,int level){
		this.groupFactory = resManager.groupFactory;
		this.groupManager = resManager.groupManager;
		this.gSettingsManager = resManager.gSettingsManager;
		this.net = net;
		this.level = level;
		this.groupLine = groupLine;
	}
	
	//return index array of positions including the keywords.
	private ArrayList<Integer> findAll(int[] array, int keyword){
		// Positions are stored 1-based (i+1): for array {0,-1,0} and keyword 0, the result is
		// [1,3].
		ArrayList<Integer> positions=new ArrayList<>();		
		for (int i=0; i<array.length; i++) {	
				if (keyword==array[i])	positions.add(i+1);			
		}
		return positions;
	}
	
	//collect the nodes whose value in the given column matches one of the indices
	private ArrayList<CyNode> index2Node(CyNetwork network,String column,ArrayList<Integer> indexList){
		ArrayList<CyNode> nodeList=new ArrayList<CyNode>();
		for(Integer p:indexList){
			// Each position is matched as a value of the given column; a position matching no rows
			// adds nothing, and one matching several rows adds them all.
			Collection<CyRow> matchingRows= network.getDefaultNodeTable().getMatchingRows(column, p);
			Iterator<CyRow> matchiterator=matchingRows.iterator();
		    while(matchiterator.hasNext()){  				
				CyNode node=network.getNode((long) matchiterator.next().getRaw("SUID"));
				nodeList.add(node);
		    }
		}
		return nodeList;
		
	}

	@Override
	public void run(final TaskMonitor taskMonitor) throws Exception {
		net.getDefaultNodeTable().createColumn("msc-"+level, Integer.class, false);			
		
		// An empty groupLine makes getAsInt throw NoSuchElementException before any node is added.
		int minG=java.util.Arrays.stream(groupLine).min().getAsInt();
		int maxG=java.util.Arrays.stream(groupLine).max().getAsInt();

		// Every label from min to max gets a group node, including labels absent from groupLine,
		// whose groups then have no members.
		for(int g=minG;g<=maxG;g++){
			CyNode group=net.addNode();
			// The column holds g+1, so label -1 stores 0 and label 0 stores 1.
			net.getDefaultNodeTable().getRow(group.getSUID()).set("msc-"+level, g+1);
			if(g==-1){ net.getDefaultNodeTable().getRow(group.getSUID()).set("name", "outlier");
			}else{ net.getDefaultNodeTable().getRow(group.getSUID()).set("name", "L"+level+"G"+(g+1));}
			
			ArrayList<Integer> indexList=this.findAll(groupLine, g);
			ArrayList<CyNode> nodeList= this.index2Node(net, "node_index", indexList);
			CyGroup cyGroup = groupFactory.createGroup(net, group, nodeList, null, true);
			groupManager.addGroup(cyGroup);	
			gSettingsManager.setGroupViewType(cyGroup, CyGroupSettingsManager.GroupViewType.COMPOUND);
		}

		
	}

}
