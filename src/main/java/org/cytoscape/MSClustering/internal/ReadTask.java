/*
 * Reads a distance matrix through MetaData and builds a multilevel clustering as Cytoscape
 * networks. run first makes an "mscTree" network and a "fullConnections" network with one node per
 * ID, and links every ordered pair in the latter by root distance. It then groups the matrix with
 * DisMatrix level by level until one group remains. Each pass writes group numbers into node
 * columns "msc-1", "msc-2", … and adds the closest root-node links between groups to the tree. It
 * then picks a stop level, regroups the last levels against a distance threshold, builds one
 * network per level through GroupTask, links consecutive levels and colours them with ColorTask2.
 */
package org.cytoscape.MSClustering.internal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;
import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.SynchronousTaskManager;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

public class ReadTask extends AbstractTask {
	private ResourceManager resManager;
	/**
	 * Opened by either constructor and handed to MetaData at the start of run.
	 */
	private BufferedReader br;
	/**
	 * Runs GroupTask and ColorTask2 inline. Each level's GroupTask has therefore finished before
	 * the next level adds links to that level's network.
	 */
	private SynchronousTaskManager<?> taskManager;
	
	public ReadTask (File file, String name, SynchronousTaskManager<?> taskManager, ResourceManager resManager) throws IOException {
		// Decodes the file as UTF-8.
		br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		this.resManager=resManager;	
		this.taskManager=taskManager;
	}
	
	/**
	 * A name starting with "file:" opens that file; for any other name the stream itself is read.
	 */
	public ReadTask(InputStream stream, String name, SynchronousTaskManager<?> taskManager, ResourceManager resManager) throws IOException {
		this.resManager=resManager;
		this.taskManager=taskManager;
		if (name.startsWith("file:")) {
			try {
				File f = new File(name.substring(5)); // strip the "file:" prefix
				this.br = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
				name = f.getName();
				} catch (FileNotFoundException e) {
					
					// The error is printed, then rethrown so the caller sees the failure.
					e.printStackTrace();
					throw e;
				}
			} else {
				// Any other name wraps the given stream, decoded as UTF-8.
				this.br = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
			}
		}
	
	
	/**
	 * Adds tree edges for a level of 2 or more. Each entry (x, y) of the level's connection table
	 * names two groups of the previous level by 0-based index. Their root members are looked up
	 * through column "msc-(level-1)". Every root pair at the smallest root distance between the
	 * two groups then gets an edge with cut true, via createLinks.
	 */
	private static void mappingConnecTable(CyNetwork mscTree, double[][] rootMatrix, DisMatrix disMatrix, int level) {
		
		CyTable nodeTable = mscTree.getDefaultNodeTable();
		int[][] connecTable= disMatrix.getConneTable();
		for (int i = 0; i <connecTable[0].length; i++){
			int x = connecTable[0][i];
			int y = connecTable[1][i];
			// The +1 is needed because msc labels are 1-based while table indices are 0-based.
			int[] xList = mapping2RootIndex(nodeTable, level, x+1);// transform the current table index(x) of connecTable to root of node index
			int[] yList = mapping2RootIndex(nodeTable,level, y+1);
			int[][] table = findLinks(rootMatrix, xList, yList);
			createLinks(mscTree, table, rootMatrix, "node_index", level,true);
		}
	}
	
	/**
	 * Walks the same root pairs as the four-argument overload but adds no edges; it sets "cut" to
	 * iscut on the tree edges already joining those pairs.
	 */
	private static void mappingConnecTable(CyNetwork mscTree, double[][] rootMatrix, DisMatrix disMatrix, int level, boolean iscut) {
		
		CyTable nodeTable = mscTree.getDefaultNodeTable();
		int[][] connecTable= disMatrix.getConneTable();
		for (int i = 0; i <connecTable[0].length; i++){
			int x = connecTable[0][i];
			int y = connecTable[1][i];
			int[] xList = mapping2RootIndex(nodeTable, level, x+1);// transform the current table index(x) of connecTable to root of node index
			int[] yList = mapping2RootIndex(nodeTable,level, y+1);
			int[][] table = findLinks(rootMatrix, xList, yList);
			setCut(mscTree, table, "node_index",iscut);
		}
	}
	
	
	/**
	 * Takes 1-based root indices of two groups and returns, as rows 0 and 1, the 0-based source
	 * and target of every pair whose distance equals the minimum over all cross pairs, so ties
	 * give several links. It makes three passes: find the minimum, count matches to size the
	 * array, then fill it. Example: sources {1,2}, target {3}, matrix[0][2] = matrix[1][2] = 0.4
	 * gives {{0,1},{2,2}}. An empty list leaves count at 0 and returns a 2×0 table.
	 */
	private static int[][] findLinks(double[][] matrix, int[] sourceList, int[] targetList){
		double distance = Double.MAX_VALUE;
		int count = 0;
		for (int i = 0; i < sourceList.length; i++) { // minimum distance
			for (int j = 0; j < targetList.length; j++) {
				int s = sourceList[i]-1;
				int t = targetList[j]-1;
				if (distance > matrix[s][t]){
					distance = matrix[s][t];
				}
			}
		}
		for (int i = 0; i < sourceList.length; i++) { // count pairs at the minimum distance
			for (int j = 0; j < targetList.length; j++) {
				int s = sourceList[i]-1;
				int t = targetList[j]-1;
				// Exact equality holds because the minimum was read from this same matrix.
				if (distance == matrix[s][t]){
					count++;
				}
			}
		}
		int[][] table = new int[2][count];
		int k =0;
		for (int i = 0; i < sourceList.length; i++) { // collect pairs at the minimum distance
			for (int j = 0; j < targetList.length; j++) {
				int s = sourceList[i]-1;
				int t = targetList[j]-1;
				if (distance == matrix[s][t]){
					table[0][k] = s;
					table[1][k] = t;
					k++;
				}
			}
		}
		return table;	
	}
	
	/**
	 * Returns the "node_index" of every node whose "msc-(level-1)" value equals index, i.e. the
	 * root members of that group of the previous level. The order follows getMatchingRows, and the
	 * array is empty when no node carries the label. run only calls this with level 2 or more,
	 * where setLabel has already made the column.
	 */
	private static int[] mapping2RootIndex(CyTable nodeTable, int level, int index) {
		ArrayList<Integer> indexList = new ArrayList<Integer>();
		Collection<CyRow> matchingRows = nodeTable.getMatchingRows("msc-"+(level-1), index); //obtain all of the rows matching the given column with the given value.	
		// The column's declared type is passed to get; the Integer cast below relies on netSetup
		// declaring node_index as Integer.
		Class<?> type = nodeTable.getColumn("node_index").getType();
			Iterator<CyRow> iterator = matchingRows.iterator();
			while (iterator.hasNext()) {
				CyRow cyRow = iterator.next();
				Integer rootIndex = (Integer) cyRow.get("node_index", type);
				indexList.add(rootIndex);			
			}	
		int s = indexList.size();		
		int[] rootIndices = new int[s];
		int i = 0;
		for (Iterator<Integer> iterator1 = indexList.iterator(); iterator1.hasNext(); i++) {
			rootIndices[i] = iterator1.next();  // convert integer to int
		}  
		return rootIndices;	
	}
	
	/**
	 * Gathers every node whose column str holds index, going through each matching row's SUID; the
	 * list is empty when none match.
	 */
	private static ArrayList<CyNode> index2Nodes(CyNetwork network, String str, int index) {
		ArrayList<CyNode> nodeList = new ArrayList<CyNode>();
		Collection<CyRow> matchingRows= network.getDefaultNodeTable().getMatchingRows(str, index);
		Iterator<CyRow> matchiterator = matchingRows.iterator();
		while(matchiterator.hasNext()){
			CyNode node = network.getNode((long) matchiterator.next().getRaw("SUID"));
			nodeList.add(node);
		}
		return nodeList;
	}
	
	/**
	 * Returns the first matching node. At least one must match, since next() on an empty iterator
	 * throws NoSuchElementException.
	 */
	private static CyNode  name2Node(CyNetwork network, String column, Integer index) {
		Collection<CyRow> matchingRows= network.getDefaultNodeTable().getMatchingRows(column, index);
		CyNode node = network.getNode((long) matchingRows.iterator().next().getRaw("SUID"));
		return node;
	}
	
	/**
	 * Writes each item's group into column "msc-level", creating the column on first use. Entry i
	 * of groupLine is the 0-based group of item i. Items are root nodes (node_index i+1) at level
	 * 1 and previous-level groups (msc-(level-1) = i+1) above it. Example: level 1 with {0,0,1}
	 * gives node_index 1 and 2 msc-1 = 1, and node 3 msc-1 = 2. Every root node thus carries one
	 * chained label per level.
	 */
	private static void setLabel(CyNetwork net, int[] groupLine, int level) {
		String baseColumn;
		if (level==1) {
			baseColumn = "node_index";
			
		} else {
			baseColumn ="msc-"+(level-1);
		}
		CyColumn column = net.getDefaultNodeTable().getColumn("msc-"+level);
		if (column==null) {
			net.getDefaultNodeTable().createColumn("msc-"+level, Integer.class, false);
		}
		// set the hard group lable for all nodes
		for (int i=0; i<groupLine.length; i++) {
			
			ArrayList<CyNode> nodeList = index2Nodes(net, baseColumn, i+1);
			for (Iterator<CyNode> iterator = nodeList.iterator(); iterator.hasNext();) {
				CyNode cyNode = iterator.next();
				net.getDefaultNodeTable().getRow(cyNode.getSUID()).set("msc-"+level, groupLine[i]+1);				
			}			
		}
	}

	/**
	 * Finds both nodes by 1-based column value and sets "cut" on every edge between them. Self
	 * pairs and unjoined pairs are skipped, and no edge is created.
	 */
	private static void setCut(CyNetwork net, int[][] connectionTable, String column, boolean iscut) {
		for (int i = 0; i<connectionTable[0].length; i++) {
			int s0 = connectionTable[0][i];
			int t0 = connectionTable[1][i];
			if (s0!=t0){
				CyNode s=name2Node(net,column,s0+1);				
				CyNode t=name2Node(net,column,t0+1);
				boolean check = net.containsEdge(s, t);
				if (check) {
					List<CyEdge> edgeList=net.getConnectingEdgeList(s, t, CyEdge.Type.ANY);
					for (CyEdge cyEdge : edgeList) {
						net.getDefaultEdgeTable().getRow(cyEdge.getSUID()).set("cut",iscut);
					}
				}	
			}
		}
	}
	
	/**
	 * For each distinct 0-based pair not yet joined, adds a directed edge between the nodes whose
	 * column holds index+1. It records distance d, similarity 1/(1+d), weight
	 * 1/(Double.MIN_VALUE+d), 1-based endpoints, level and cut = istree; d = 1 gives similarity
	 * 0.5. arrow is 0 for d = 0 and 1 otherwise. When containsEdge already reports an edge, every
	 * connecting edge gets arrow 2 instead.
	 */
	private static void createLinks(CyNetwork net, int[][] connectionTable, double[][] distanceMatrix, String column, int level, boolean istree) {	
		for (int i = 0; i<connectionTable[0].length; i++) {
			int s0 = connectionTable[0][i];
			int t0 = connectionTable[1][i];
			if (s0!=t0){
				CyNode s=name2Node(net,column,s0+1);				
				CyNode t=name2Node(net,column,t0+1);
				boolean check = net.containsEdge(s, t);
				if (!check) {
					double d=distanceMatrix[s0][t0];
					CyEdge edge = net.addEdge(s, t, true);
					CyRow row = net.getDefaultEdgeTable().getRow(edge.getSUID());
					row.set("distance",d);
					row.set("similarity",1/(1+d));
					row.set("weight",1/(Double.MIN_VALUE+d));
					row.set("source",s0+1);
					row.set("target",t0+1);
					row.set("level",level);
					row.set("cut", istree);
					if (d==0) {
						row.set("arrow", 0);
					}else {
					row.set("arrow", 1);
					}
				}
				else {
					List<CyEdge> edgeList=net.getConnectingEdgeList(s, t, CyEdge.Type.ANY);
					for (CyEdge cyEdge : edgeList) {
						net.getDefaultEdgeTable().getRow(cyEdge.getSUID()).set("arrow",2);
					}
				}
			}
		}
	}
	
	/**
	 * Same as the table overload, with the table taken from disMatrix. run uses it at level 1,
	 * where indices are root indices into rootMatrix.
	 */
	private static void createLinks(CyNetwork net, DisMatrix disMatrix, double[][] distanceMatrix, String column, int level, boolean istree) {	
		int[][] connectionTable = disMatrix.getConneTable();
		for (int i = 0; i<connectionTable[0].length; i++) {
			int s0 = connectionTable[0][i];
			int t0 = connectionTable[1][i];
			if (s0!=t0){
				CyNode s=name2Node(net,column,s0+1);				
				CyNode t=name2Node(net,column,t0+1);
				boolean check = net.containsEdge(s, t);
				if (!check) {
					double d=distanceMatrix[s0][t0];
					CyEdge edge = net.addEdge(s, t, true);
					CyRow row = net.getDefaultEdgeTable().getRow(edge.getSUID());
					row.set("distance",d);
					row.set("similarity",1/(1+d));
					row.set("weight",1/(Double.MIN_VALUE+d));
					row.set("source",s0+1);
					row.set("target",t0+1);
					row.set("level",level);
					row.set("cut", istree);
					if (d==0) {
						row.set("arrow", 0);
					}else {
					row.set("arrow", 1);
					}
				}
				else {
					List<CyEdge> edgeList=net.getConnectingEdgeList(s, t, CyEdge.Type.ANY);
					for (CyEdge cyEdge : edgeList) {
						net.getDefaultEdgeTable().getRow(cyEdge.getSUID()).set("arrow",2);
					}
				}
			}
		}
	}
	
	
	/**
	 * Links one level's groups inside the previous level's network: column is "msc-(level-1)" and
	 * distances come from disMatrix's own matrix. No "cut" is written. The source node's "shortest
	 * distance" is set to d for each pair, so the last pair per source wins.
	 */
	private static void createLinks(CyNetwork net, DisMatrix disMatrix, double[][] distanceMatrix, String column, int level) {	
		int[][] connectionTable = disMatrix.getConneTable();
		for (int i = 0; i<connectionTable[0].length; i++) {
			int s0 = connectionTable[0][i];
			int t0 = connectionTable[1][i];
			// d is read before the self-pair check, but it is used only for distinct pairs.
			double d=distanceMatrix[s0][t0];
			if (s0!=t0){
				CyNode s=name2Node(net,column,s0+1);				
				CyNode t=name2Node(net,column,t0+1);
				boolean check = net.containsEdge(s, t);
				net.getDefaultNodeTable().getRow(s.getSUID()).set("shortest distance",d);
				if (!check) {
					CyEdge edge = net.addEdge(s, t, true);
					CyRow row = net.getDefaultEdgeTable().getRow(edge.getSUID());
					row.set("distance",d);
					row.set("similarity",1/(1+d));
					row.set("weight",1/(Double.MIN_VALUE+d));
					row.set("source",s0+1);
					row.set("target",t0+1);
					row.set("level",level);
					if (d==0) {
						row.set("arrow", 0);
					}else {
					row.set("arrow", 1);
					}
				}
				else {
					List<CyEdge> edgeList=net.getConnectingEdgeList(s, t, CyEdge.Type.ANY);
					for (CyEdge cyEdge : edgeList) {
						net.getDefaultEdgeTable().getRow(cyEdge.getSUID()).set("arrow",2);
					}
				}
			}
		}
	}
	
	
	/**
	 * Names the network and creates its index and edge attribute columns unconditionally, so it is
	 * called exactly once on each freshly created network.
	 */
	private void netSetup(CyNetwork network, String name) {
		network.getRow(network).set(CyNetwork.NAME, name);
		network.getDefaultNodeTable().createColumn("node_index", Integer.class, false);
		network.getDefaultEdgeTable().createColumn("distance", Double.class, false);
		network.getDefaultEdgeTable().createColumn("weight", Double.class, false);
		network.getDefaultEdgeTable().createColumn("similarity", Double.class, false);
		network.getDefaultEdgeTable().createColumn("source", Integer.class, false);
		network.getDefaultEdgeTable().createColumn("target", Integer.class, false);
		network.getDefaultEdgeTable().createColumn("arrow", Integer.class, false);
		network.getDefaultEdgeTable().createColumn("level",Integer.class, false);
		network.getDefaultEdgeTable().createColumn("cut",Boolean.class, false);
	}
	
	
	@Override
	public void run(TaskMonitor taskMonitor) throws Exception {
		/*
		Read input file and create network
		initial the matrix, IDArray, multiple, level of visulization (stopG)
		*/
		MetaData metaData = new MetaData(br);
		double[][]rootMatrix =metaData.getMatrix();
		String[] IDArray=metaData.getIDs();
		// Scales the threshold computed after clustering; 0 disables it.
		Double multiple=metaData.getMultiple();
		// The first level with fewer groups than this becomes the stop level.
		Integer stopG=metaData.getStopG();
		
		/*
		 create MSCtree network File-->network(mscTree)
		 */
		CyNetwork mscTree = resManager.netFactory.createNetwork();
		this.netSetup(mscTree, "mscTree");
		// Stored in ResourceManager so other classes can reach both networks.
		resManager.setTreeNet(mscTree);
		
		CyNetwork fullNet = resManager.netFactory.createNetwork();
		this.netSetup(fullNet, "fullConnections");
		resManager.setFullNet(fullNet);
		/*
		 create nodes and edges of rootMatrix,file-->nodes, edges
		*/ 	
		for (int k = 0; k < IDArray.length; k++) { // insert all of the node from rootMatrix
			// create nodes
			CyNode nodeTree = mscTree.addNode();
			// Node k gets node_index k+1 in both networks, so every later lookup maps 0-based
			// matrix index i to node_index i+1.
			mscTree.getDefaultNodeTable().getRow(nodeTree.getSUID()).set(CyNetwork.NAME, IDArray[k]);
			mscTree.getDefaultNodeTable().getRow(nodeTree.getSUID()).set("node_index", k+1);
			CyNode nodeFull = fullNet.addNode();
			fullNet.getDefaultNodeTable().getRow(nodeFull.getSUID()).set(CyNetwork.NAME, IDArray[k]);
			fullNet.getDefaultNodeTable().getRow(nodeFull.getSUID()).set("node_index", k+1);
		}

		// Assumes rootMatrix is square with one row per ID. Each ordered pair i != j gets one
		// fullNet edge with arrow 2 unless containsEdge already reports one.
		for (int i =0; i<rootMatrix.length;i++) {
			for (int j=0; j<rootMatrix.length;j++) {
				if (i!=j) { //ignore the self-edge
					CyNode s_full=name2Node(fullNet,"node_index",i+1);				
					CyNode t_full=name2Node(fullNet,"node_index",j+1);
					boolean check = fullNet.containsEdge(s_full, t_full);
					if (!check) {
						double d=rootMatrix[i][j];
						CyEdge e_full = fullNet.addEdge(s_full, t_full, true);
						CyRow row = fullNet.getDefaultEdgeTable().getRow(e_full.getSUID());
						row.set("distance",d);
						row.set("similarity",1/(1+d));
						row.set("weight",1/(Double.MIN_VALUE+d));
						row.set("source",i+1);
						row.set("target",j+1);
						row.set("arrow", 2);	
					}			
				}			
			}	
		}
		
		/*
		clustering process: group and grouping of matrix clustering
		*/
		int level = 1;
		int stopLevel=0; // first level whose number of groups falls below stopG
		// Stays true until the stop level is found, so only the first qualifying level is
		// recorded.
		boolean in = true;
		DisMatrix disMatrix = new DisMatrix(rootMatrix); // initial, clustering begin with Level 1
		ArrayList<DisMatrix> levelMatrices = new ArrayList<DisMatrix>();
		
		long startTime = System.currentTimeMillis();
		// Each pass merges groups into the next, smaller matrix until one group is left;
		// levelMatrices[level-1] keeps the matrix of each level.
		while(disMatrix.getSize()>1) {
			
			// Level l's matrix ends up at index l-1.
			levelMatrices.add(disMatrix); // keep the matrix of each level
			int [] groupLine = disMatrix.getGroupLine();
			// Group numbers are 0-based, so {0,0,1} gives maxG = 2.
			int maxG = Arrays.stream(groupLine).max().getAsInt() +1; // maxG means the number of groups in that level
			// Example with stopG 3: levels with 5, 4, then 2 groups give stopLevel 3.
			if (maxG<stopG & in) {stopLevel = level; in=false;}
			/*
			label nodes according to the group vector
			*/ 
			setLabel(mscTree, groupLine, level);
			/*
			create inside links of the rootMatrix(disMatrix),linefile,column name,level -->mscTree
			*/
				if (level==1) {
					createLinks(mscTree, disMatrix, rootMatrix, "node_index", level,true); // create the first tree.
				} else {
					mappingConnecTable(mscTree, rootMatrix, disMatrix, level);
				}
				
			/*
			update the current matrix
			*/
			
			double[][] mNext = disMatrix.getNextMatrix();
			
			// Each new DisMatrix is the next, smaller level; the loop ends once its size drops to
			// 1.
			disMatrix = new DisMatrix(mNext); // based on the suggested matrix
			
			level++;
		}
		// level ran one past the last processed level, so it now equals the number of levels. If
		// no level fell below stopG, the last level becomes the stop level.
		level=level-1;
		if (in) {stopLevel=level;}
		long endTime = System.currentTimeMillis();
		mscTree.getDefaultNodeTable().createColumn("stop", Integer.class, false);
		// An extra node holding only "stop" carries the stop level inside the tree network.
		CyNode node = mscTree.addNode();
		mscTree.getDefaultNodeTable().getRow(node.getSUID()).set("stop", stopLevel);
		
		double threshold ;
		// Without a multiple the threshold is Double.MAX_VALUE.
		if (multiple ==0) {
			threshold = Double.MAX_VALUE;
		}else {
			// The threshold is multiple × the median connection value of level stopLevel-1, or of
			// level 1 when stopLevel is 1; 1.5 × 0.4 gives 0.6.
			if (stopLevel==1) {
				threshold = (multiple * levelMatrices.get(stopLevel-1).getMedianOfConneValue());
			} else {
				threshold = (multiple * levelMatrices.get(stopLevel-2).getMedianOfConneValue());
			}
		}
		
		level =1;
		ArrayList<CyNetwork> levelNets = new ArrayList<CyNetwork>();
		
		GroupTask gtask;
		CyNetwork net;
		
		// Builds one network per level from 1 to stopLevel, with its matrix chosen by one of three
		// cases.
		while (level <= stopLevel){
			net =resManager.netFactory.createNetwork();
			levelNets.add(net);
			if (stopLevel==1) {
				DisMatrix dm=levelMatrices.get(level-1);
				double[][] m =dm.getMatrix();
				disMatrix = new DisMatrix(m, threshold);
				gtask = new GroupTask(resManager, net, disMatrix, level, IDArray);	
				setCut(mscTree, disMatrix.getConneTable(),"node_index", false); // only one level: the MSCtree is cut at this level.
				
			} else if (level>=stopLevel-1) {
				DisMatrix dm=levelMatrices.get(level-1);
				double[][] m =dm.getMatrix();
				disMatrix = new DisMatrix(m, threshold);			
				if (level==stopLevel-1) {
					// Replaces the stored stop-level matrix with one derived from the thresholded
					// grouping, so the next pass (level == stopLevel) starts from it.
					double[][] nextM = disMatrix.getNextMatrix();
					DisMatrix disMatrixNext = new DisMatrix(nextM);
					levelMatrices.set(level, disMatrixNext);	
				}
				gtask = new GroupTask(resManager, net, disMatrix, level, IDArray);
				if (level==1) {
					setCut(mscTree, disMatrix.getConneTable(),"node_index", false);
				} else {
					mappingConnecTable(mscTree, rootMatrix, disMatrix, level,false);
				}
				/*
				add links between the groups of the current level to the previous level's network
				*/
				if (level>=2) {
					// The previous level's network was filled by its GroupTask, which already ran
					// in the previous pass.
					createLinks(levelNets.get(level-2), disMatrix, disMatrix.getMatrix(), "msc-"+(level-1), level);
				}
				
			} else {
				// Earlier levels reuse the first loop's matrices unchanged.
				disMatrix=levelMatrices.get(level-1);
				
				gtask = new GroupTask(resManager, net, disMatrix, level, IDArray);
				if (level==1) {
					setCut(mscTree, disMatrix.getConneTable(),"node_index", false);
				} else {
					mappingConnecTable(mscTree, rootMatrix, disMatrix, level,false);
				}
				/*
				add links between the groups of the current level to the previous level's network
				*/
				if (level>=2) {
					createLinks(levelNets.get(level-2), disMatrix, disMatrix.getMatrix(), "msc-"+(level-1), level);
				}
			} 
			this.taskManager.execute(new TaskIterator(gtask));	
			level=level+1;	
		}
		
		// Colouring runs only after every level network exists, passing 1-based level numbers.
		for (int i=0;i <levelNets.size();i++){
			ColorTask2 task = new ColorTask2(resManager,levelNets.get(i),i+1);
			this.taskManager.execute(new TaskIterator(task));
		}
		resManager.setMSC(true);
		
		// The time covers only the first clustering loop.
		taskMonitor.setTitle("consuming time: "+(endTime-startTime)+" ms");
	}	
}
