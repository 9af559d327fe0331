/*
 * Registers the app's three menu actions when the bundle starts. Services are fetched once through
 * the CyServiceRegistrar, and one ResourceManager built from it is shared by all three factories,
 * each registered under Apps.MSClustering with the properties Cytoscape reads to place it.
 */
package org.cytoscape.MSClustering.internal;

import java.util.Properties;

import javax.swing.JFrame;

import org.cytoscape.application.swing.CySwingApplication;
import org.cytoscape.model.CyNetworkManager;
import org.cytoscape.service.util.AbstractCyActivator;
import org.cytoscape.service.util.CyServiceRegistrar;
import org.cytoscape.work.SynchronousTaskManager;
import org.osgi.framework.BundleContext;

public class CyActivator extends AbstractCyActivator {


    @Override
    public void start(BundleContext bc) {
        CyServiceRegistrar serviceRegistrar = getService(bc, CyServiceRegistrar.class);
        final SynchronousTaskManager<?> taskManager = serviceRegistrar.getService(SynchronousTaskManager.class);
        final CySwingApplication swingApp = serviceRegistrar.getService(CySwingApplication.class);
        // The main window becomes the owner of the file dialog opened by the import action.
        final JFrame PARENT_FRAME = swingApp.getJFrame();
        CyNetworkManager netManager = serviceRegistrar.getService(CyNetworkManager.class);
        ResourceManager resManager = new ResourceManager(serviceRegistrar);

        // Each action gets its own Properties object because each registerAllServices call
        // describes one service.
        Properties mProps = new Properties();
        Properties props1 = new Properties();
        Properties props2 = new Properties();


        mProps.setProperty("preferredMenu", "Apps.MSClustering");
        mProps.setProperty("title", "Import Distance Matrix");
        mProps.setProperty("inMenuBar", "true");
        // menuGravity orders the entries within the menu: import 1.0, full connections 2.0, tree
        // 3.0.
        mProps.setProperty("menuGravity", "1.0");
        FileChooserTaskFactory fctf = new FileChooserTaskFactory(PARENT_FRAME,taskManager,resManager);
        registerAllServices(bc, fctf, mProps);

        props1.setProperty("preferredMenu", "Apps.MSClustering");
        props1.setProperty("title", "Show Full Connections");
        props1.setProperty("menuGravity", "2.0");
        FullConnectionFactory fcf = new FullConnectionFactory(netManager, resManager);
        registerAllServices(bc, fcf, props1);

        props2.setProperty("preferredMenu", "Apps.MSClustering");
        props2.setProperty("title", "Show MSC tree");
        props2.setProperty("menuGravity", "3.0");
        TreeTaskFactory ttf = new TreeTaskFactory(netManager, resManager);
        registerAllServices(bc, ttf, props2);


    }

}
