package com.hh.frame.swingui.view.test.tab;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.DropMode;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * Two file panels side by side: rows dragged from one table to the other move there, and files
 * dropped from outside are logged. Each drop writes a log line below.
 */
public class DragRowsTableTest {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			JTextArea log = new JTextArea(6, 60);
			JPanel panels = new JPanel(new GridLayout(1, 2));
			panels.add(new FileDragPanel("/left", "a", log));
			panels.add(new FileDragPanel("/right", "b", log));

			JFrame frame = new JFrame("DragRowsTableTest");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(panels, BorderLayout.CENTER);
			frame.add(new JScrollPane(log), BorderLayout.SOUTH);
			frame.setSize(800, 500);
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}

	/**
	 * A path field over a table of file rows; the table moves rows through TableRowTransferHandler.
	 */
	public static class FileDragPanel extends JPanel {
		private static final long serialVersionUID = 1L;
		private final JTextField filePath;

		public FileDragPanel(String path, String prefix, JTextArea log) {
			super(new BorderLayout());
			filePath = new JTextField(path);
			DefaultTableModel model = new DefaultTableModel(new Object[] { "文件名", "大小" }, 0);
			for (int i = 0; i < 5; i++) {
				model.addRow(new Object[] { prefix + i + ".txt", (i + 1) * 1024 });
			}
			JTable table = new JTable(model);
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			table.setDragEnabled(true);
			table.setDropMode(DropMode.INSERT_ROWS);
			table.setFillsViewportHeight(true);
			table.setTransferHandler(new TableRowTransferHandler(this, log));
			add(filePath, BorderLayout.NORTH);
			add(new JScrollPane(table), BorderLayout.CENTER);
		}

		public JTextField getFilePath() {
			return filePath;
		}
	}
}
