/*
 * Full-screen panel where the user drags out a rectangle over a captured screenshot, then resizes
 * or moves it and draws inside it. The constructor keeps an untouched copy of the capture as the
 * first history snapshot, and a darkened copy as the backdrop. paintComponent draws the backdrop,
 * then the selected part of the working image over it. Drags go either to the selection handlers,
 * picked by the cursor state that mouseMoved sets, or to the handler for the tool chosen in the
 * menu; all handlers share one Select. Each release shows the menu again and, while a tool is
 * active, stores an undo snapshot.
 */
package com.hh.frame.swingui.view.capture;

import com.hh.frame.swingui.view.capture.base.CursorState;
import com.hh.frame.swingui.view.capture.base.EditPoint;
import com.hh.frame.swingui.view.capture.base.Select;
import com.hh.frame.swingui.view.capture.handler.MascoDraw;
import com.hh.frame.swingui.view.capture.handler.MenuPosHander;
import com.hh.frame.swingui.view.capture.handler.MoveHander;
import com.hh.frame.swingui.view.capture.handler.NarrowDraw;
import com.hh.frame.swingui.view.capture.handler.OvalDraw;
import com.hh.frame.swingui.view.capture.handler.PencilDraw;
import com.hh.frame.swingui.view.capture.handler.PointHander;
import com.hh.frame.swingui.view.capture.handler.RectDraw;
import com.hh.frame.swingui.view.capture.handler.SelectHander;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * 截屏操作的面板
 * 
 *
 */
class CapturePanel extends JPanel implements MouseListener, MouseMotionListener {

	private static final long serialVersionUID = 1560496138880529564L;
	private final ScreenCapture parent;
	/**
	 * Index 0 is the original capture, and the last entry matches the current tempImage; undo in
	 * ScreenCapture removes from the end and never below one entry.
	 */
	protected ArrayList<BufferedImage> historyPics;//存储历史编辑图片
	/**
	 * Capture with each color band multiplied by 0.7, painted over the whole panel so the area
	 * outside the selection looks dimmed.
	 */
	private final BufferedImage bgImage;
	/**
	 * Working image that the edit tools draw on; undo swaps it for a copy of a history entry.
	 */
	protected BufferedImage tempImage;
	/**
	 * Reset on every paint that has a selection to the part of tempImage under it; complete and
	 * save in ScreenCapture use this image.
	 */
	private BufferedImage saveImage = null;
	private BufferedImage sorceImage = null;//存储截取的原始图片
	private final CaptureMenu menu;
	/**
	 * The handlers are all created on the first drag around the same Select, so they stay null
	 * until then; mouseReleased returns early in that case.
	 */
	private PointHander hander;
	private MoveHander moveHander;
	private SelectHander selectHander;
	private MenuPosHander posHander;
	private Select select;
	private CursorState state;
	/**
	 * Start of the current drag; SelectHander spans the new selection between it and the current
	 * point.
	 */
	private Point pressPoint;
	private PencilDraw pencilDraw;
	private MascoDraw mascoDraw;
	private RectDraw rectDraw;
	private OvalDraw ovalDraw;
	private NarrowDraw narrowDraw;

	CapturePanel(final ScreenCapture win, final CaptureMenu menu, final BufferedImage image) {
		this.parent = win;
		this.tempImage = image;
		this.menu = menu;
		// The passed image becomes tempImage and gets drawn on, so this copy keeps the capture as
		// it was.
		sorceImage=CaptureUtil.deepCopy(image);
		
		// A scale of 0.7 with offset 0 turns a band value of 200 into 140; filtering with a null
		// destination yields a new image and leaves the capture as it is.
		final RescaleOp ro = new RescaleOp(0.7f, 0, null);
		this.bgImage = ro.filter(image, null);
		this.state = CursorState.DEFAULT;
		historyPics = new ArrayList<BufferedImage>();
		
		this.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
		historyPics.add(sorceImage);//添加原始图片到列表首位
		
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
	}

	@Override
	public void paintComponent(final Graphics g) {
		final Graphics2D g2 = (Graphics2D) g;
		g2.drawImage(this.bgImage, 0, 0, this);
		// With no selection or a zero width or height there is nothing to cut out, so only the
		// dimmed backdrop shows.
		if (select == null || select.width == 0 || select.height == 0) {
			return;
		}
		final int x = select.x;
		final int y = select.y;
		saveImage = tempImage.getSubimage(x, y, select.width, select.height);
		g2.drawImage(saveImage, x, y, this);
		g2.setColor(Color.white);
		g2.setStroke(new BasicStroke());
		// The size label, such as "300X200", sits on baseline y; for a selection within 20 pixels
		// of the top edge the baseline moves to 20 so the text stays on screen.
		if (y < 20) {
			g2.drawString(select.width + "X" + select.height, x, 20);
		} else {
			g2.drawString(select.width + "X" + select.height, x, y);
		}
		g2.setColor(Color.GREEN);
		g2.draw(this.select);
		// Draws the resize handles as 6-pixel squares.
		fillPoints(g2);
	}

	//GetMethod
	public BufferedImage getSaveImage() {
		return this.saveImage;
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
		// A right click ends the session: both windows close and the main window shows again.
		if(e.getButton() == MouseEvent.BUTTON3){
			parent.stopCapture();
		}
	}

	@Override
	public void mousePressed(final MouseEvent e) {
		// The menu is hidden while dragging and shown again in mouseReleased.
		menu.setVisible(false);
		pressPoint = e.getPoint();
	}

	@Override
	public void mouseReleased(final MouseEvent e) {
		// Per-drag temporary points are cleared so the next drag starts fresh, and the menu is
		// placed next to the selection. Before the first drag there is no selection yet.
		if (select == null) {
			return;
		}
		posHander.menuLocate();
		moveHander.resetTempPoint();
		pencilDraw.resetTempPoint();
		mascoDraw.resetTempPoint();
		rectDraw.resetTempPoint();
		ovalDraw.resetTempPoint();
		narrowDraw.resetTempPoint();
		menu.setVisible(true);
		menu.repaint();
		// Snapshots are taken only after a drag with a tool chosen, so changing the selection adds
		// no undo step.
		if(menu.getCurName()!=null && select!=null){//是否已编辑图片
			historyPics.add(CaptureUtil.deepCopy(tempImage));
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {}
	@Override
	public void mouseExited(MouseEvent e) {}

	@Override
	public void mouseDragged(final MouseEvent e) {
		if(menu.getCurName()==null){//选择截图区域
			// DEFAULT means the pointer was outside the selection and away from any handle, so the
			// drag draws a new selection from pressPoint.
			if (state == CursorState.DEFAULT) {
				if (select == null) {
					select = new Select(0, 0, 0, 0);
					this.hander = new PointHander(select);
					this.moveHander = new MoveHander(select);
					this.selectHander = new SelectHander(select);
					this.posHander = new MenuPosHander(select, menu);
					this.pencilDraw = new PencilDraw(select);
					this.mascoDraw = new MascoDraw(select);
					this.rectDraw = new RectDraw(select);
					this.ovalDraw = new OvalDraw(select);
					this.narrowDraw = new NarrowDraw(select);
				}
				selectHander.handler(e.getPoint(), pressPoint);
			} else if (state == CursorState.MOVE) {
				this.moveHander.handler(e.getPoint());
			} else {
				// Any other state is a handle; PointHander resizes from it and returns the state
				// to use for the rest of the drag.
				this.state = hander.handler(state, e.getPoint());
			}
		}else{//编辑图片
			// Edit tools draw straight into tempImage. Line, oval and rectangle also receive the
			// newest history snapshot, the image as it was before this drag.
			Graphics2D g2 = (Graphics2D) tempImage.getGraphics();
			Color color = menu.selComp.getCurrentColor();
			Stroke stroke = getBasicStroke();
			g2.setColor(color);
			g2.setStroke(stroke);
			switch (menu.getCurName()) {
			case narrow:// 细线
				// 6, 10 or 18 for thin, medium or thick.
				int size = getNarrowSize();
				if(!historyPics.isEmpty()){
					narrowDraw.handler(e.getPoint(), g2,size,historyPics.get(historyPics.size()-1));
				}else{
					narrowDraw.handler(e.getPoint(), g2,size,sorceImage);
				}
				break;
			case circle:// 圆
				if(!historyPics.isEmpty()){
					ovalDraw.handler(e.getPoint(), g2,historyPics.get(historyPics.size()-1));
				}else{
					ovalDraw.handler(e.getPoint(), g2,sorceImage);
				}
				break;
			case rect:// 矩形
				if(!historyPics.isEmpty()){
					rectDraw.handler(e.getPoint(), g2,historyPics.get(historyPics.size()-1));
				}else{
					rectDraw.handler(e.getPoint(), g2,sorceImage);
				}
				break;
			case pencil: //铅笔
				g2.setColor(color);
				g2.setStroke(stroke);
				pencilDraw.handler(e.getPoint(), g2);
				break;
			case mask: //马赛克
				int row = getMascoSize();
				// Mosaic rewrites the pixels of tempImage itself rather than drawing through g2.
				mascoDraw.handler(e.getPoint(), tempImage,row);
				break;
			default:// 无操作
				break;
			}
			// A new Graphics is made for each drag event, so it is released here.
			g2.dispose();
		}
		// Repainting picks up the changed selection or the pixels just drawn.
		repaint();
	}

	@Override
	public void mouseMoved(final MouseEvent e) {
		// Before the first drag there is no selection, and the crosshair cursor stays.
		if (this.select == null) {
			return;
		}
		if(menu.getCurName()==null){
			// Inside the selection means move, near a handle means that handle's resize state, and
			// elsewhere DEFAULT, which makes the next drag start a new selection.
			if (select.contains(e.getPoint())) {
				this.state = CursorState.MOVE;
				this.setCursor(CursorState.MOVE.getCursor());
			} else {
				final CursorState d = getCursorState(e.getPoint());
				if (d != null) {
					this.state = d;
					this.setCursor(d.getCursor());
				} else {
					this.setCursor(CursorState.DEFAULT.getCursor());
					this.state = CursorState.DEFAULT;
				}
			}
		}else{
			switch (menu.getCurName()) {
			case mask:
				setMascoCusor();
				break;
			default:
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				break;
			}
		}
	}

	/**
	 * 马赛克光标的大小
	 */
	private void setMascoCusor() {
		// Thick uses this 32-pixel icon as it is; thin and medium load smaller icons and scale
		// them to 8 and 16 pixels. The hot spot is the icon's top-left corner.
		Image icon = CaptureUtil.getImage("cursor_circle_32.png").getImage();
		Cursor coursor = Cursor.getDefaultCursor();
		switch (menu.selComp.getCurrentSize()) {
		case thin:
			icon = CaptureUtil.getImage("cursor_circle_8.png").getImage();
			coursor = Toolkit.getDefaultToolkit().createCustomCursor(icon.getScaledInstance(8, 8, Image.SCALE_DEFAULT), new Point(0, 0), "cursor");
			break;
		case medum:
			icon = CaptureUtil.getImage("cursor_circle_16.png").getImage();
			coursor = Toolkit.getDefaultToolkit().createCustomCursor(icon.getScaledInstance(16, 16, Image.SCALE_DEFAULT), new Point(0, 0), "cursor");
			break;
		case thick:
			coursor = Toolkit.getDefaultToolkit().createCustomCursor(icon, new Point(0, 0), "cursor");
			break;
		default:
			break;
		}
    setCursor(coursor);
  }
	
	/**
	 * Side length, in 10-pixel cells, of the block painted at each point the mosaic hits: thick
	 * gives 3, a 30 by 30 pixel block.
	 */
	private int getMascoSize() {
		switch (menu.selComp.getCurrentSize()) {
		case thick:
			return 3;
		case medum:
			return 2;
		case thin:
			return 1;
		}
		return 2;
	}

	/**
	 * 给细线定义大小
	 */
	private int getNarrowSize() {
		switch (menu.selComp.getCurrentSize()) {
		case thick:
			return 18;
		case medum:
			return 10;
		case thin:
			return 6;
		}
		return 6;
	}

	/**
	 * Line width used by the pencil, line, rectangle and oval tools: 10, 5 or 2 pixels.
	 */
	private BasicStroke getBasicStroke() {
		switch (menu.selComp.getCurrentSize()) {
		case thick:
			return new BasicStroke(10.0f);
		case medum:
			return new BasicStroke(5.0f);
		case thin:
			return new BasicStroke(2.0f);
		}
		return null;
	}

	private void fillPoints(final Graphics2D g) {
		final EditPoint[] points = select.genPoints();
		for (final EditPoint p : points) {
			g.fill(toRect(p, 6));
		}
	}

	/**
	 * 判断点是否为编辑点
	 * @param p
	 * @return 编辑点设置特定的光标样式，否则返回Null
	 */
	private CursorState getCursorState(Point p) {
		EditPoint[] points = select.genPoints();
		// A 12 by 12 square centred on the pointer, so a handle counts as hit within about 6
		// pixels; the first handle inside it wins.
		Rectangle rectangle =  toRect(p, 12);//设置鼠标选中时的范围
		for(EditPoint ps : points){
			if(rectangle.contains(ps)){
				return ps.getState();
			}
		}
		return null;
	}

	/**
	 * 把点转换成矩形
	 * @param p
	 * @param w
	 * @return
	 */
	private Rectangle toRect(Point p, int w) {
		// Integer half of w: for w = 6 and point (100, 50) the square starts at (97, 47) and is 6
		// wide, centred on the point.
		final int cw = w / 2;
		return new Rectangle(p.x - cw, p.y - cw, w, w);
	}

}
