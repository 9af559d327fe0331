/*
 * Stands in for the Cytoscape desktop, the host program that no registry here serves. It starts an
 * embedded OSGi framework, offers the services the app looks up through a CyServiceRegistrar,
 * starts the app's CyActivator, shows each registered TaskFactory as a menu item and, after each
 * job, lists every registered network in its window and on standard output.
 */
package standin;

import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import org.apache.felix.framework.FrameworkFactory;
import org.cytoscape.MSClustering.internal.CyActivator;
import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.service.util.CyServiceRegistrar;
import org.cytoscape.view.model.VisualProperty;
import org.cytoscape.work.TaskFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

public class Desktop implements CyServiceRegistrar, CySwingApplication {
	public final Networks networks = new Networks();
	public final Views views = new Views();
	public final Groups groups = new Groups();
	public final TaskRunner taskManager = new TaskRunner(this::listNetworks);
	public final BundleContext context;
	private final Map<Class<?>, Object> services = new HashMap<>();
	private final JFrame frame;
	private final JTextArea listing = new JTextArea(30, 100);

	/** Starts the framework and the app; frame is null where there is no display. */
	public Desktop(JFrame frame) throws Exception {
		this.frame = frame;
		for (Object service : List.of(networks, views, groups, taskManager, this))
			for (Class<?> type : service.getClass().getInterfaces())
				services.put(type, service);
		Path storage = Files.createTempDirectory("felix");
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try (Stream<Path> paths = Files.walk(storage)) {
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			} catch (IOException e) {
				// left for the system's temporary-file clean-up
			}
		}));
		Framework framework = new FrameworkFactory().newFramework(Map.of(
				Constants.FRAMEWORK_STORAGE, storage.toString(),
				Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
		framework.start();
		context = framework.getBundleContext();
		context.registerService(CyServiceRegistrar.class, this, null);
		new CyActivator().start(context);
	}

	@Override
	public <S> S getService(Class<S> serviceClass) {
		return serviceClass.cast(services.get(serviceClass));
	}

	@Override
	public JFrame getJFrame() {
		// Gives null when the desktop is built without a frame, as the tests build it, unlike the
		// Cytoscape desktop, whose getJFrame gives its main window.
		return frame;
	}

	/** The registered task factories in menuGravity order. */
	public List<ServiceReference<TaskFactory>> taskFactories() throws Exception {
		List<ServiceReference<TaskFactory>> factories = new ArrayList<>(context.getServiceReferences(TaskFactory.class, null));
		factories.sort(Comparator.comparingDouble(ref -> Double.parseDouble((String) ref.getProperty("menuGravity"))));
		return factories;
	}

	/** Builds a menu item for each task factory under its preferredMenu, e.g. "Apps.MSClustering". */
	private JMenuBar menuBar() throws Exception {
		JMenuBar bar = new JMenuBar();
		Map<String, JMenu> menus = new HashMap<>();
		for (ServiceReference<TaskFactory> ref : taskFactories()) {
			TaskFactory factory = context.getService(ref);
			String path = null;
			JMenu menu = null;
			for (String name : ((String) ref.getProperty("preferredMenu")).split("\\.")) {
				path = path == null ? name : path + "." + name;
				JMenu parent = menu;
				menu = menus.computeIfAbsent(path, p -> parent == null ? bar.add(new JMenu(name)) : (JMenu) parent.add(new JMenu(name)));
			}
			JMenuItem item = menu.add((String) ref.getProperty("title"));
			item.addActionListener(e -> taskManager.execute(factory.createTaskIterator()));
			menu.addMenuListener(new MenuListener() {
				public void menuSelected(MenuEvent e) {
					item.setEnabled(factory.isReady());
				}

				public void menuDeselected(MenuEvent e) {
				}

				public void menuCanceled(MenuEvent e) {
				}
			});
		}
		return bar;
	}

	/** What the desktop would show: each network's nodes, edges and groups, with their views' locked values. */
	public String listNetworks() {
		StringBuilder out = new StringBuilder();
		for (CyNetwork net : networks.getNetworkSet()) {
			Network network = (Network) net;
			NetworkView view = (NetworkView) views.getNetworkViews(net).stream().findFirst().orElse(null);
			out.append("network ").append(network.getRow(network).get(CyNetwork.NAME, String.class)).append('\n');
			for (CyNode node : network.nodes())
				out.append("  node ").append(name(network, node)).append(details(network, view, node)).append('\n');
			for (Network.Edge edge : network.edges())
				out.append("  edge ").append(name(network, edge.source)).append(" -> ").append(name(network, edge.target))
						.append(details(network, view, edge)).append('\n');
			for (Groups.Group group : groups.groupsOf(net))
				out.append("  group ").append(name(network, group.node)).append(" members ")
						.append(group.members.stream().map(node -> name(network, node)).collect(Collectors.toList()))
						.append(" view ").append(group.viewType).append(group.collapsed ? " collapsed" : "").append('\n');
		}
		System.out.print(out);
		SwingUtilities.invokeLater(() -> listing.setText(out.toString()));
		return out.toString();
	}

	private static String name(CyNetwork network, CyIdentifiable entry) {
		return network.getRow(entry).get(CyNetwork.NAME, String.class);
	}

	private static String details(Network network, NetworkView view, CyIdentifiable entry) {
		String details = " " + network.describe(entry);
		Map<VisualProperty<?>, Object> locked = view == null ? Map.of() : view.lockedValues(entry);
		if (!locked.isEmpty())
			details += " view " + locked.entrySet().stream()
					.map(e -> e.getKey() + "=" + (e.getValue() instanceof Color ? String.format("#%06X", ((Color) e.getValue()).getRGB() & 0xFFFFFF) : e.getValue()))
					.collect(Collectors.toList());
		return details;
	}

	public static void main(String[] args) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				JFrame frame = new JFrame("Cytoscape stand-in desktop");
				Desktop desktop = new Desktop(frame);
				frame.setJMenuBar(desktop.menuBar());
				desktop.listing.setEditable(false);
				desktop.listing.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
				frame.add(new JScrollPane(desktop.listing));
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.pack();
				frame.setVisible(true);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}
}
