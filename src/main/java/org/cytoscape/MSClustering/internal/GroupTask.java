/*
 * Turns one level of a clustering result into a Cytoscape network: run registers the network,
 * names it and creates its columns, adds one node per group-line entry (labelled from IDArray at
 * level 1, otherwise after the previous level's groups), adds edges from the connecting table, and
 * then wraps each cluster's members into a compound group under a new named node. Nodes are found
 * again through the 1-based node_index column, which createVertex fills and findAll, index2Nodes,
 * name2Node and createLinks all rely on.
 */
package org.cytoscape.MSClustering.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.cytoscape.group.CyGroup;
import org.cytoscape.group.CyGroupFactory;
import org.cytoscape.group.CyGroupManager;
import org.cytoscape.group.CyGroupSettingsManager;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.TaskMonitor;

/**
 * Building group into Cytoscape's network and add it to Cytoscape root network
 * manager and set to root network
 */
public class GroupTask extends AbstractTask
{

    private CyGroupFactory groupFactory;
    private CyGroupManager groupManager;
    private CyGroupSettingsManager gSettingsManager;
    private CyNetwork net;
    private int level;
    /**
     * Cluster id per entry, read once from disMatrix when the task is built: entry i holds the
     * 0-based group of the node whose node_index is i+1.
     */
    private int[] groupLine;
    private String[] IDArray;
    private DisMatrix disMatrix;
    private ResourceManager resManager;

    /**
     * GroupTask constructor
     *
     * @param net the root network
     * @param disMatrix cluster table and connecting table
     * @param level a level info used for setting up name and make up the
     * MSC-Level column on this net
     * @param IDArray ID(Name) array from meta.csv, used as node label
     */
    public GroupTask(ResourceManager resManager, CyNetwork net, DisMatrix disMatrix, int level, String[] IDArray)
    {
        this.resManager = resManager;
        groupFactory = resManager.groupFactory;
        groupManager = resManager.groupManager;
        gSettingsManager = resManager.gSettingsManager;

        this.net = net;
        this.level = level;
        this.disMatrix = disMatrix;

        groupLine = disMatrix.getGroupLine();
        this.IDArray = IDArray;
    }

    /**
     * This method used to find the all element index in cluster table line
     * according to one number in it search ArrayList contain all possibility
     * element index which find at this method, and it's from clusterline[]
     *
     * @param array cluster table line
     * @param groupindex a number in this line
     * @return an ArrayList contain all searched index
     */
    private ArrayList<Integer> findAll(int[] array, int groupindex)
    {
        ArrayList<Integer> allIndex = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            if (groupindex == array[i]) {
                // Stores i+1 rather than i so the result lines up with the 1-based node_index
                // column; for array {0,2,0} and groupindex 0 the result is [1, 3], and a value not
                // present gives an empty list.
                allIndex.add(i + 1);
            }
        }
        return allIndex;
    }

    /**
     * in cyto, a rootnetwork has a virtual table use it's raw() method can
     * easily find the node's cysuid for searching network from index version to
     * cysuid version
     *
     * @param net a root network
     * @param targetColumn a column name for setting up the local variable for
     * name of it suid(raw) for raw() method
     * @param index index number ArrayList need to transform
     * @return a new ArrayList of CyNode() that for putin to group not need to
     * restore it
     */
    private ArrayList<CyNode> index2Nodes(CyNetwork net, String targetColumn, ArrayList<Integer> index)
    {
        ArrayList<CyNode> searchedNodes = new ArrayList<>();

        for (Integer node_index : index) {

            // Every row whose column equals the index is taken, so a value held by several nodes
            // yields all of them; group nodes added in run never get node_index and so never
            // match.
            Collection<CyRow> rows = net.getDefaultNodeTable().getMatchingRows(targetColumn, node_index);
            Iterator<CyRow> it = rows.iterator();

            while (it.hasNext()) {
                CyNode node = net.getNode((Long) it.next().getRaw(CyNetwork.SUID));
                searchedNodes.add(node);
            }
        }
        return searchedNodes;
    }

    /**
     * used to find node in index column and get the nodes and parse to SUID
     * version
     *
     * @param net root network
     * @param index_column column name which store node index
     * @param name_index index number find the node
     * @return a searched node in cysuid version network
     */
    private CyNode name2Node(CyNetwork net, String index_column, Integer name_index)
    {
        // Expects a row with this index to exist, as createVertex numbers every entry from 1; only
        // the first match is used.
        Collection<CyRow> result = net.getDefaultNodeTable().getMatchingRows(index_column, name_index);
        //Because index is virtually unique so it's have only 1 been found.
        return net.getNode((Long) result.iterator().next().getRaw(CyNetwork.SUID));
    }

    /**
     * Names the network after the level and creates its node and edge columns
     *
     * @param net network to set up
     * @param level current MSC level
     */
    private void netSetup(CyNetwork net, int level)
    {
        // Names the network after its level, e.g. mscLevel-2, and creates every column before
        // createVertex and createLinks write to them.
        net.getRow(net).set("name", "mscLevel-" + level);
        net.getDefaultNodeTable().createColumn("node_index", Integer.class, false);
        net.getDefaultNodeTable().createColumn("shortest distance", Double.class, false);
        net.getDefaultEdgeTable().createColumn("distance", Double.class, false);
        net.getDefaultEdgeTable().createColumn("weight", Double.class, false);
        net.getDefaultEdgeTable().createColumn("similarity", Double.class, false);
		net.getDefaultEdgeTable().createColumn("source", Integer.class, false);
		net.getDefaultEdgeTable().createColumn("target", Integer.class, false);
        net.getDefaultEdgeTable().createColumn("arrow", Integer.class, false);//0 means undirected 1 means directed 2 means linked both ways
        net.getDefaultEdgeTable().createColumn("level", Integer.class, false);
    }

    /**
     * Creates one node per entry, labelled with the IDs
     *
     * @param net network to add nodes to
     * @param groupLine cluster table line
     * @param IDArray node labels
     */
    private void createVertex(CyNetwork net, int[] groupLine, String[] IDArray)
    {

        // Nodes are numbered 1..n in node_index; IDArray must hold at least groupLine.length
        // labels, and entry i is labelled IDArray[i].
        for (int i = 0; i < groupLine.length; i++) {

            CyNode vertex = net.addNode();
            net.getDefaultNodeTable().getRow(vertex.getSUID()).set("node_index", i + 1);
            net.getDefaultNodeTable().getRow(vertex.getSUID()).set(CyNetwork.NAME, IDArray[i]);
        }
    }

    /**
     * Creates one node per group of the previous level
     *
     * @param net network to add nodes to
     * @param groupLine cluster table line
     * @param level current MSC level
     */
    private void createVertex(CyNetwork net, int[] groupLine, int level)
    {

        for (int i = 0; i < groupLine.length; i++) {

            CyNode vertex = net.addNode();
            net.getDefaultNodeTable().getRow(vertex.getSUID()).set("node_index", i + 1);
            // Each node stands for a group of the previous level, so at level 3 the first node is
            // named L2G1, the name run gives the first group node at level 2.
            net.getDefaultNodeTable().getRow(vertex.getSUID()).set(CyNetwork.NAME, "L" + (level - 1) + "G" + (i + 1));
        }
    }

    /**
     * Creates edges from the connecting table
     *
     * @param net network to add edges to
     * @param disMatrix cluster table and connecting table
     * @param index_column column name which store node index
     * @param level current MSC level
     */
    private void createLinks(CyNetwork net, DisMatrix disMatrix, String index_column, int level)
    {

        int[][] conneTable = disMatrix.getConneTable();
        double[][] matrix = disMatrix.getMatrix();

        // Each column of conneTable is one pair: row 0 holds the 0-based source and row 1 the
        // 0-based target, which is why 1 is added before the node_index lookup and row 1 must be
        // at least as long as row 0.
        for (int i = 0; i < conneTable[0].length; i++) {

            int s0 = conneTable[0][i];
            int t0 = conneTable[1][i];
            double d = matrix[s0][t0];

            if (s0 != t0) {//a vertex can not have edge linked to them self but only in compound.

                CyNode s = name2Node(net, index_column, s0 + 1);
                CyNode t = name2Node(net, index_column, t0 + 1);
                boolean check = net.containsEdge(s, t);//check if specific edge have been added into the network, yes return ture else false
                // Written for every pair, so a source that appears in several pairs keeps the
                // distance of its last pair.
                net.getDefaultNodeTable().getRow(s.getSUID()).set("shortest distance", d);

                if (check == false) {
                    CyEdge edge = net.addEdge(s, t, true);
				
					CyRow row = net.getDefaultEdgeTable().getRow(edge.getSUID());
					row.set("distance", d);
					// Similarity maps distance into (0, 1]: d = 3 gives 0.25 and d = 0 gives 1.
					row.set("similarity", 1.0 / (1 + d));
					// Weight is close to 1/d, e.g. about 0.5 for d = 2; adding Double.MIN_VALUE
					// keeps the denominator above zero when d is 0.
					row.set("weight", 1.0 / (Double.MIN_VALUE + d));

					row.set("source", s0 + 1);
					row.set("target", t0 + 1);
					row.set("level", level);
					// A zero distance marks the pair as undirected in the arrow column even though
					// the edge itself is added as directed.
					if (d == 0) {
						row.set("arrow", 0);
					} else {
						row.set("arrow", 1);
					}
				}
					else {
						// A later pair that finds an edge already joining s and t adds no new
						// edge; instead every edge between them, whichever way it points, is
						// marked 2.
						List<CyEdge> edgeList = net.getConnectingEdgeList(s, t, CyEdge.Type.ANY);
						for (CyEdge cyEdge : edgeList) {
							net.getDefaultEdgeTable().getRow(cyEdge.getSUID()).set("arrow", 2);
						}
						
					}
                }
            }
        }
    

    @Override
    public void run(TaskMonitor taskMonitor) throws Exception
    {
        // Registered before any column or node is added, so all the steps below change an already
        // registered network.
        resManager.netManager.addNetwork(net);
        netSetup(net, level);//setting up new net with column and new name
        // IDArray is only used at level 1; higher levels label nodes after the previous level's
        // groups.
        if (level == 1) {
            createVertex(net, groupLine, IDArray);
        } else {
            createVertex(net, groupLine, level);
        }
        createLinks(net, disMatrix, "node_index", level);//create edges in cytoscape space

        /*
        Start create groups
         */
        net.getDefaultNodeTable().createColumn("msc-".concat(String.valueOf(level)), Integer.class, false);
        //Set up the column for place the MSC-Level cluster result.
        int groupNum = disMatrix.getClusterSize();
        // Groups are numbered 0..groupNum-1 to match the values in groupLine, while names and the
        // msc-<level> column use g+1, e.g. g = 0 at level 2 gives L2G1 with msc-2 set to 1.
        for (int g = 0; g < groupNum; g++) {

            //Virtual root node that named L(level number)G(group number)
            //This will not be put into the groups ArrayList
            CyNode group = net.addNode();
            // Only group nodes get an msc-<level> value, and they never get node_index, so index
            // lookups skip them.
            net.getDefaultNodeTable().getRow(group.getSUID()).set("msc-".concat(String.valueOf(level)), g + 1);
            net.getDefaultNodeTable().getRow(group.getSUID()).set(CyNetwork.NAME, "L" + level + "G" + (g + 1));
            // Members are found by their value in groupLine, turned into 1-based indices and then
            // into nodes; a group with no members gets an empty list.
            ArrayList<Integer> indexInGroup = findAll(groupLine, g);
            ArrayList<CyNode> nodesInGroup = index2Nodes(net, "node_index", indexInGroup);

            // The new node becomes the group node and no edges are passed; the group is then added
            // to the group manager and shown as a compound node.
            CyGroup cyG = groupFactory.createGroup(net, group, nodesInGroup, null, true);
            groupManager.addGroup(cyG);
            gSettingsManager.setGroupViewType(cyG, CyGroupSettingsManager.GroupViewType.COMPOUND);
        }
        //To overrite the former net setting
        resManager.netManager.addNetwork(net);
    }
}
