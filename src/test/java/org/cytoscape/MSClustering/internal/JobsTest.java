package org.cytoscape.MSClustering.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.view.presentation.property.BasicVisualLexicon;
import org.cytoscape.work.TaskFactory;
import org.cytoscape.work.TaskIterator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.osgi.framework.ServiceReference;

import standin.Desktop;
import standin.NetworkView;

/** The app's jobs, started the way the stand-in desktop starts them. */
public class JobsTest {
	/**
	 * Points on a line at 0, 1, 3, 3.5, 10 and 20: levels of 6, 2 and 1 groups. The level-1
	 * nearest distances have median 1, so a multiple of 3 cuts the links E-D and F-E.
	 */
	private static final String IDS_AND_MATRIX = "A,B,C,D,E,F\n"
			+ "0,1,3,3.5,10,20\n"
			+ "1,0,2,2.5,9,19\n"
			+ "3,2,0,0.5,7,17\n"
			+ "3.5,2.5,0.5,0,6.5,16.5\n"
			+ "10,9,7,6.5,0,10\n"
			+ "20,19,17,16.5,10,0\n";

	private Desktop desktop;
	private List<TaskFactory> factories;
	private ResourceManager resManager;

	@Before
	public void startDesktop() throws Exception {
		desktop = new Desktop(null);
		factories = new ArrayList<>();
		for (ServiceReference<TaskFactory> ref : desktop.taskFactories())
			factories.add(desktop.context.getService(ref));
		Field field = FileChooserTaskFactory.class.getDeclaredField("resManager");
		field.setAccessible(true);
		resManager = (ResourceManager) field.get(factories.get(0));
	}

	@After
	public void noTaskFailed() {
		assertEquals(List.of(), desktop.taskManager.failures);
	}

	/** Runs the import that FileChooserTask starts once a file is chosen. */
	private void importMatrix(String text) throws Exception {
		File file = File.createTempFile("matrix", ".csv");
		file.deleteOnExit();
		Files.writeString(file.toPath(), text);
		desktop.taskManager.execute(new TaskIterator(new ReadTask(file, file.getName(), desktop.taskManager, resManager)));
	}

	private CyNetwork network(String name) {
		for (CyNetwork net : desktop.networks.getNetworkSet())
			if (name.equals(net.getRow(net).get(CyNetwork.NAME, String.class)))
				return net;
		return null;
	}

	private static CyNode node(CyNetwork net, String name) {
		Collection<CyRow> rows = net.getDefaultNodeTable().getMatchingRows(CyNetwork.NAME, name);
		return rows.isEmpty() ? null : net.getNode((Long) rows.iterator().next().getRaw(CyIdentifiable.SUID));
	}

	private static CyEdge edge(CyNetwork net, String source, String target) {
		List<CyEdge> edges = net.getConnectingEdgeList(node(net, source), node(net, target), CyEdge.Type.ANY);
		assertEquals(source + "-" + target, 1, edges.size());
		return edges.get(0);
	}

	private Object locked(CyNetwork net, CyIdentifiable element, VisualProperty<?> property) {
		NetworkView view = (NetworkView) desktop.views.getNetworkViews(net).iterator().next();
		return view.lockedValues(element).get(property);
	}

	private Object edgeColour(CyNetwork net, String source, String target) {
		return locked(net, edge(net, source, target), BasicVisualLexicon.EDGE_STROKE_UNSELECTED_PAINT);
	}

	/** The IDs p0, p1, ... and their distances as points on a line at xs. */
	private static String lineMatrix(double[] xs) {
		StringBuilder matrix = new StringBuilder();
		for (int i = 0; i < xs.length; i++)
			matrix.append(i == 0 ? "p" : ",p").append(i);
		for (double x : xs) {
			matrix.append('\n');
			for (int j = 0; j < xs.length; j++)
				matrix.append(j == 0 ? "" : ",").append(Math.abs(x - xs[j]));
		}
		return matrix.append('\n').toString();
	}

	private TreeSet<String> cutEdges() {
		TreeSet<String> cut = new TreeSet<>();
		for (CyRow row : resManager.getTreeNet().getDefaultEdgeTable().getMatchingRows("cut", true))
			cut.add(row.get("source", Integer.class) + "-" + row.get("target", Integer.class));
		return cut;
	}

	@Test
	public void startRegistersTheThreeMenuItemsInOrder() throws Exception {
		List<String> titles = new ArrayList<>();
		for (ServiceReference<TaskFactory> ref : desktop.taskFactories()) {
			assertEquals("Apps.MSClustering", ref.getProperty("preferredMenu"));
			titles.add((String) ref.getProperty("title"));
		}
		assertEquals(List.of("Import Distance Matrix", "Show Full Connections", "Show MSC tree"), titles);
		assertTrue(factories.get(0).isReady());
	}

	@Test
	public void importBuildsTheLevelNetworks() throws Exception {
		importMatrix("3\n" + IDS_AND_MATRIX);
		List<String> names = new ArrayList<>();
		for (CyNetwork net : desktop.networks.getNetworkSet())
			names.add(net.getRow(net).get(CyNetwork.NAME, String.class));
		assertEquals(List.of("mscLevel-1", "mscLevel-2"), names);

		// Level 1: the IDs, and with threshold 3 the groups {A,B}, {C,D}, {E} and {F}.
		String listing = desktop.listNetworks();
		CyNetwork level1 = network("mscLevel-1");
		assertTrue(listing, listing.contains("  group L1G1 members [A, B] view COMPOUND\n"));
		assertTrue(listing, listing.contains("  group L1G3 members [E] view COMPOUND\n"));
		assertEquals(Color.RED, locked(level1, node(level1, "L1G2"), BasicVisualLexicon.NODE_FILL_COLOR));
		assertNull(locked(level1, node(level1, "A"), BasicVisualLexicon.NODE_FILL_COLOR));
		CyEdge abEdge = edge(level1, "A", "B");
		CyRow ab = level1.getRow(abEdge);
		List<Object> values = new ArrayList<>();
		for (String column : List.of("distance", "similarity", "weight", "source", "target", "arrow", "level"))
			values.add(ab.getRaw(column));
		assertEquals(List.of(1.0, 0.5, 1.0, 1, 2, 2, 1), values);
		assertEquals("ARROW", locked(level1, abEdge, BasicVisualLexicon.EDGE_SOURCE_ARROW_SHAPE));
		// The link between level-1 groups goes into the level-1 network, between group nodes.
		assertEquals(Integer.valueOf(2), level1.getRow(edge(level1, "L1G1", "L1G2")).get("level", Integer.class));

		// Level 2: a node per level-1 group; L2G1 joins the two linked ones.
		assertTrue(listing, listing.contains("  group L2G1 members [L1G1, L1G2] view COMPOUND\n"));
		assertTrue(listing, listing.contains("  group L2G3 members [L1G4] view COMPOUND\n"));
		assertEquals(7, network("mscLevel-2").getDefaultNodeTable().getColumn(CyNetwork.NAME).getValues(String.class).size());

		assertTrue(resManager.isMSC());
		assertTrue(factories.get(1).isReady());
		assertTrue(factories.get(2).isReady());
	}

	@Test
	public void showFullConnectionsRegistersEveryPair() throws Exception {
		assertFalse(factories.get(1).isReady());
		importMatrix(IDS_AND_MATRIX);
		assertTrue(factories.get(1).isReady());
		desktop.taskManager.execute(factories.get(1).createTaskIterator());

		CyNetwork full = network("fullConnections");
		assertEquals(15, full.getDefaultEdgeTable().getMatchingRows("arrow", 2).size());
		assertEquals(6, full.getDefaultNodeTable().getColumn("node_index").getValues(Integer.class).size());
		assertEquals(Double.valueOf(6.5), full.getRow(edge(full, "D", "E")).get("distance", Double.class));
	}

	@Test
	public void showMscTreeColoursEdgesByLevel() throws Exception {
		assertFalse(factories.get(2).isReady());
		importMatrix("3\n" + IDS_AND_MATRIX);
		assertTrue(factories.get(2).isReady());
		desktop.taskManager.execute(factories.get(2).createTaskIterator());

		CyNetwork tree = network("mscTree");
		assertEquals(6, tree.getDefaultNodeTable().getColumn(CyNetwork.NAME).getValues(String.class).size());
		assertEquals(Color.BLACK, edgeColour(tree, "A", "B"));
		assertEquals(Color.BLACK, edgeColour(tree, "C", "D"));
		assertEquals(Color.RED, edgeColour(tree, "B", "C"));
		// E-D and F-E are cut by the threshold 3: the colour after level 2, the highest uncut.
		assertEquals(Color.YELLOW, edgeColour(tree, "D", "E"));
		assertEquals(Color.YELLOW, edgeColour(tree, "E", "F"));
		CyEdge ed = edge(tree, "E", "D");
		assertEquals("ARROW", locked(tree, ed, BasicVisualLexicon.EDGE_TARGET_ARROW_SHAPE));
		assertNull(locked(tree, ed, BasicVisualLexicon.EDGE_SOURCE_ARROW_SHAPE));

		// Shown again, the same tree keeps its colours; a later import's tree is shown and coloured.
		desktop.taskManager.execute(factories.get(2).createTaskIterator());
		assertEquals(Color.RED, edgeColour(tree, "B", "C"));
		assertEquals(Color.YELLOW, edgeColour(tree, "E", "F"));
		importMatrix(IDS_AND_MATRIX);
		desktop.taskManager.execute(factories.get(2).createTaskIterator());
		assertTrue(desktop.networks.getNetworkSet().contains(resManager.getTreeNet()));
		assertEquals(Color.RED, edgeColour(resManager.getTreeNet(), "B", "C"));

		// 256 points that pair up level by level give 8 levels, the last one linking p127 and
		// p128; the colours start again from black after the seventh.
		double[] xs = new double[256];
		for (int i = 0; i < xs.length; i++)
			for (int bit = 0; bit < 8; bit++)
				xs[i] += ((i >> bit) & 1) * Math.pow(4, bit);
		String points = lineMatrix(xs);
		importMatrix(points);
		desktop.taskManager.execute(factories.get(2).createTaskIterator());
		assertEquals(Color.BLACK, edgeColour(resManager.getTreeNet(), "p127", "p128"));
		// Stop level 7 (3 groups wanted, 2 at level 7): the cut level-8 link takes the colour after.
		importMatrix("0,3\n" + points);
		desktop.taskManager.execute(factories.get(2).createTaskIterator());
		assertEquals(Color.BLACK, edgeColour(resManager.getTreeNet(), "p127", "p128"));
	}

	@Test
	public void stopGroupSetsTheStopLevel() throws Exception {
		importMatrix("0,3\n" + IDS_AND_MATRIX);
		assertEquals(1, desktop.networks.getNetworkSet().size());
		assertEquals(Integer.valueOf(1), resManager.getTreeNet().getDefaultNodeTable().getColumn("stop").getValues(Integer.class).get(6));
		startDesktop();
		importMatrix("0,2\n" + IDS_AND_MATRIX);
		assertEquals(2, desktop.networks.getNetworkSet().size());
	}

	/**
	 * On points at 0, 1, 1.5, 4, 4.3, 9, 9.2, 9.9, 20, 21.5, 22 and 40 (levels of 12, 4 and 1
	 * groups) the level-1 nearest distances have median 0.5 and the level-2 ones 3.6.
	 */
	@Test
	public void multipleScalesTheMedianOfTheLevelBeforeTheStopLevel() throws Exception {
		String matrix = lineMatrix(new double[] {0, 1, 1.5, 4, 4.3, 9, 9.2, 9.9, 20, 21.5, 22, 40});
		// Stop level 2: threshold 1.5 x 0.5 of level 1 cuts the level-1 links of 1 and more, and
		// every level-2 link.
		importMatrix("1.5\n" + matrix);
		assertEquals(new TreeSet<>(List.of("1-2", "12-11", "3-4", "6-5", "9-10", "9-8")), cutEdges());
		// Stop level 1 (5 groups wanted, 4 at level 1): the same threshold, from level 1 itself.
		startDesktop();
		importMatrix("1.5,5\n" + matrix);
		assertEquals(1, desktop.networks.getNetworkSet().size());
		assertEquals(new TreeSet<>(List.of("1-2", "12-11", "3-4", "6-5", "9-10", "9-8")), cutEdges());
	}
}
