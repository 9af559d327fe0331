/*
 * Lets the user pick a distance-matrix file and starts reading it as a network. run only posts the
 * work to the Swing event thread and returns, so the task ends before the dialog closes. The
 * chosen file is then passed, with its own name as the network name, to a ReadTask run through the
 * synchronous task manager on that thread.
 */
package org.cytoscape.MSClustering.internal;

import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.cytoscape.work.AbstractTask;
import org.cytoscape.work.SynchronousTaskManager;
import org.cytoscape.work.TaskIterator;
import org.cytoscape.work.TaskMonitor;

public class FileChooserTask extends AbstractTask {

    private ResourceManager resManager;
    /**
     * Built on first use by getChooser and kept for later dialogs from this task.
     */
    private JFileChooser chooser;
    private JFrame PARENT_FRAME;
    private SynchronousTaskManager<?> taskManager;

    public FileChooserTask(JFrame PARENT_FRAME, SynchronousTaskManager<?> taskManager, ResourceManager resManager) {
        this.resManager = resManager;
        this.PARENT_FRAME = PARENT_FRAME;
        this.taskManager = taskManager;
    }


    @Override
    public void run(final TaskMonitor taskMonitor) throws Exception {
        SwingUtilities.invokeLater(()-> {
            File file = getMatrixFile();
            if(file != null) {
                try {
                    String networkName = file.getName();
                    ReadTask task = new ReadTask(file, networkName, taskManager, resManager);
                    // execute blocks the event thread until the read finishes; exceptions raised
                    // here are only printed.
                    taskManager.execute(new TaskIterator(task));
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    private JFileChooser getChooser() {
        if(chooser == null) {
            chooser = new JFileChooser();
            chooser.setMultiSelectionEnabled(false);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            chooser.setAcceptAllFileFilterUsed(true);
            chooser.setFileFilter(new FileFilter() {
                final String[] suffixes = {".mat", ".adj", ".txt", ".tsv", ".csv"};
                public String getDescription() {
                    return String.format("Distance matrices (%s)", String.join(", ", suffixes));
                }
                // Suffix matching is case-sensitive, and directories pass so the user can move
                // between folders.
                public boolean accept(File f)
                {
                    String name = f.getName();
                    for(String suf : suffixes)
                        if(name.endsWith(suf)) return true;
                    return f.isDirectory();
                }
            });
            chooser.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            chooser.setApproveButtonText("Import files");
        }
        return chooser;
    }

    private File getMatrixFile()  {
        int response = getChooser().showOpenDialog(this.PARENT_FRAME);
        // Returns null when the dialog is cancelled or fails, which run treats as nothing to
        // import.
        if(response == JFileChooser.APPROVE_OPTION)
            return chooser.getSelectedFile();
        return null;
    }
}
