/*
 * Moves table rows between two panels by drag and drop, and accepts files dropped from outside.
 * createTransferable wraps the selected rows of a DefaultTableModel, together with the source
 * panel, in a ListData. canImport sets the glass-pane cursor and refuses drops that come from the
 * same panel. importData inserts the rows into the target model, or only logs dropped files, and
 * exportDone then removes the rows from the source table after a MOVE. The glass pane is shown
 * when a drag starts and hidden in cleanup, and each accepted drop is written to the shared text
 * area and to standard output.
 */
package com.hh.frame.swingui.view.test.tab;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DragSource;
import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import javax.activation.ActivationDataFlavor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.TransferHandler;
import javax.swing.table.DefaultTableModel;

class TableRowTransferHandler extends TransferHandler {

    /**
     * Payload of a row drag: the panel the rows came from, so a receiver can compare it with its
     * own, and the row vectors taken from the source model.
     */
    public static class ListData {
        private DragRowsTableTest.FileDragPanel dragPanel;
        private List<Object> transferData;

        public ListData(DragRowsTableTest.FileDragPanel dragPanel, List<Object> transferData) {
            this.dragPanel = dragPanel;
            this.transferData = transferData;
        }

        public DragRowsTableTest.FileDragPanel getDragPanel() {
            return dragPanel;
        }

        public List<Object> getTransferData() {
            return transferData;
        }
    }

    /**
     * Set by every constructor and shared by all instances; the JVM-local object-reference MIME
     * type passes the ListData object itself, which works only within this JVM.
     */
    protected static DataFlavor FLAVOR;
    private static final long        serialVersionUID = -500895339991291391L;
    /**
     * View indices of the rows selected when the drag started; cleanup sets it back to null.
     */
    private int[] indices;
    private AtomicInteger            addCount         = new AtomicInteger();
    private DragRowsTableTest.FileDragPanel dragPanel;
    /**
     * Always-on-top window with a fully transparent background, which the motion listener keeps 20
     * px right of and 15 px below the drag pointer.
     */
    private final JWindow            window           = new JWindow();
    private JTextArea textArea;
    private final JLabel label            = new JLabel() {
        private static final long serialVersionUID = 1L;

        // Reports no point as inside, so hit-testing never finds the label and it takes no mouse
        // events under the pointer.
        @Override public boolean contains(final int x, final int y) {
            return false;
        }
    };
    public TableRowTransferHandler(DragRowsTableTest.FileDragPanel dragPanel, JTextArea textArea) {
        super();

        this.dragPanel = dragPanel;
        this.textArea = textArea;
        FLAVOR = new ActivationDataFlavor(ListData.class, "application/x-java-jvm-local-objectref");

        window.add(label);
        window.setAlwaysOnTop(true);
        window.setBackground(new Color(0x0, true));
        // Registered on the shared default DragSource, so it moves the window for every drag that
        // uses that source, not only drags from this table.
        DragSource.getDefaultDragSource().addDragSourceMotionListener(ev -> {
            Point pt = ev.getLocation();
            pt.translate(20, 15);
            window.setLocation(pt);
        });
    }

    @Override protected Transferable createTransferable(final JComponent c) {
        // Shown here so canImport can set its cursor during the drag; cleanup hides it again.
        c.getRootPane().getGlassPane().setVisible(true);
        JTable table = (JTable) c;
        DefaultTableModel model = (DefaultTableModel)table.getModel();
        indices = table.getSelectedRows();

        final List<Object> transferData = new ArrayList<>();

        for(int index : indices){
            // getDataVector returns the model's internal rows, so each entry is the live row
            // Vector; importData later turns each one into an array.
            transferData.add(model.getDataVector().get(index));
        }
        ListData  listData = new ListData(dragPanel, transferData);

        // Returns the same ListData for FLAVOR and throws for any other flavor, including the
        // file-list flavor.
        return new Transferable() {
            @Override
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[]{FLAVOR};
            }

            @Override
            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return Objects.equals(FLAVOR, flavor);
            }

            @Override
            public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
                if(isDataFlavorSupported(flavor)){
                    return listData;
                }
                throw new UnsupportedFlavorException(flavor);
            }
        };
    }

    @Override public boolean canImport(final TransferSupport info) {

        // Only drops are accepted, so a paste is refused; the drop must carry either a row payload
        // or a file list.
        boolean canDrop = info.isDrop() && (info.isDataFlavorSupported(FLAVOR) || info.isDataFlavorSupported(DataFlavor.javaFileListFlavor));
        Component glassPane = ((JComponent) info.getComponent()).getRootPane().getGlassPane();
        glassPane.setCursor(canDrop
                ? DragSource.DefaultMoveDrop
                : DragSource.DefaultMoveNoDrop);

        try {
            // rows dragged from this same panel cannot be dropped back onto it
            if(canDrop && info.isDataFlavorSupported(FLAVOR)){
                ListData values = (ListData) info.getTransferable().getTransferData(FLAVOR);
                // Compared by reference, so two different panels that show the same path still
                // pass here; importData checks the paths.
                canDrop = values.getDragPanel() != dragPanel;
            }
        } catch (UnsupportedFlavorException | IOException e) {
            // If the payload cannot be read, the drop is refused.
            e.printStackTrace();
            return false;
        }
        return canDrop;
    }


    @Override public int getSourceActions(final JComponent c) {
        // Every drag is a move, so exportDone removes the rows from the source table after a
        // completed drop.
        return MOVE;
    }

    @Override
    public boolean importData(final TransferSupport info) {
        try {
            TransferHandler.DropLocation tdl = info.getDropLocation();
            // Only drops onto a JTable location are handled.
            if (!(tdl instanceof JTable.DropLocation)) {
                return false;
            }
            // File lists are checked first: each file is logged with a count of 1, and nothing is
            // inserted.
            if(info.getTransferable().isDataFlavorSupported(DataFlavor.javaFileListFlavor)){
                Object o = info.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                if(o instanceof List){
                    ((List) o).forEach(o1 -> {
                        String log = getLog(((File) o1).getAbsolutePath(), dragPanel.getFilePath().getText(), 1);
                        textArea.append(log+"\n");
                        System.out.println(log);
                    });
                    return true;
                }
            }


            JTable.DropLocation dl = (JTable.DropLocation) tdl;

            JTable targetTable = (JTable) info.getComponent();
            DefaultTableModel model = (DefaultTableModel)targetTable.getModel();

            int max = model.getRowCount();
            int index = dl.getRow();
            // Clamps the drop row: with 5 rows, row 2 stays 2, while -1 or 7 becomes 5, which
            // appends at the end.
            index  = index >= 0 && index < max? index : max;

            ListData values = (ListData) info.getTransferable().getTransferData(FLAVOR);

            String sourcePath = values.getDragPanel().getFilePath().getText();
            String targetPath = dragPanel.getFilePath().getText();
            // Refuses rows whose source panel shows the same path text as this one.
            if(sourcePath.equals(targetPath)){
                return false;
            }
            String log = getLog(sourcePath, targetPath, values.transferData.size());
            System.out.println(log);

            addCount.set(values.getTransferData().size());

            // An empty array type makes toArray return an Object[] for insertRow.
            Object[] type = {};
            for (Object o : values.getTransferData()) {
                // Rows go in one after another from the drop row: dropping three rows at index 2
                // fills rows 2, 3 and 4, and each one is added to the selection.
                int row = index++;
                model.insertRow(row, ((List) o).toArray(type));
                targetTable.getSelectionModel().addSelectionInterval(row, row);
            }

            textArea.append(log+"\n");

            return true;
        } catch (UnsupportedFlavorException | IOException ex) {
            ex.printStackTrace();
        }
        return false;
    }



    /**
     * Paste is refused (canImport takes only drops), so a cut would only delete the rows: it is
     * turned into a COPY, which getSourceActions does not offer, and the rows stay.
     */
    @Override public void exportToClipboard(final JComponent comp, final Clipboard clip, final int action) {
        super.exportToClipboard(comp, clip, action == MOVE ? COPY : action);
    }

    @Override protected void exportDone(final JComponent c, final Transferable data, final int action) {
        // Rows are removed only when the drop ended as a MOVE; a cancelled drag reports NONE and
        // leaves the rows in place.
        cleanup(c, action == MOVE);
    }

    private synchronized void cleanup(final JComponent c, final boolean remove) {
        c.getRootPane().getGlassPane().setVisible(false);

        JTable table = (JTable) c;
        // Reads the table's current selection rather than the indices saved in createTransferable.
        indices = table.getSelectedRows();
        DefaultTableModel model = (DefaultTableModel)table.getModel();
        if (remove && Objects.nonNull(indices)) {
            // Removes from the highest index down, so earlier removals do not shift rows still to
            // be removed: a selection of {1, 3} removes row 3, then row 1.
            for(int i = indices.length - 1; i>= 0; i--){
                model.removeRow(indices[i]);
            }
        }
        indices = null;
        addCount.set(0);
    }

    public static String getLog(String sourcePath, String targetPath, int size){
        // Stamps the log line with the current local time as year-month-day hour:minute:second,
        // followed by the source path, the target path and the count.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        return String.format("%s 源路径:%s -->> 目标路径:%s %s个文件", formatter.format(LocalDateTime.now()), sourcePath, targetPath, size);
    }


}
