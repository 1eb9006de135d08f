/*
 * Static helpers for the capture tool: loading icons from the images folder beside this class,
 * building hover buttons, copying images and pixelating them. mosaic walks a 10-pixel grid over
 * the box between two points and repaints cells that touch the line with averages that getColor
 * reads from the same image.
 */
package com.hh.frame.swingui.view.capture;

import com.hh.frame.swingui.view.ctrl.HImgButton;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * 通用的辅助方法
 * 
 *
 */
public class CaptureUtil {
	public static ImageIcon getImage(String name) {
		// The path is resolved relative to this class's package.
		return new ImageIcon(CaptureUtil.class.getResource("images/" + name));
	}

	public static HImgButton getButton(String imageName, String imageName2, String toolTip) {
		HImgButton imgButton = new HImgButton();
		// imageName2 shows while the pointer is over the button, and imageName otherwise.
		imgButton.setMouseEnteredIcon(CaptureUtil.getImage(imageName2));
		imgButton.setMouseExitedIconIcon(CaptureUtil.getImage(imageName));
		imgButton.setToolTipText(toolTip);
		return imgButton;
	}

	public static BufferedImage deepCopy(BufferedImage source) {
		// Drawing into a new image of the same size and type gives separate pixels, so later
		// drawing on one image leaves the other as it was.
		BufferedImage b = new BufferedImage(source.getWidth(), source.getHeight(), source.getType());
		Graphics g = b.getGraphics();
		g.drawImage(source, 0, 0, null);
		g.dispose();
		return b;
	}

   /**
    * 设置马赛克
    * @param bi 当前截取图片
    * @param x 起始x坐标
    * @param y 起始y坐标
    * @param endx 结束x坐标
    * @param endY 结束y坐标
    * @param row 马赛克方格大小
    */
   public  static void mosaic(BufferedImage bi,int x,int y,int endx,int endY, int row) {
       Graphics2D g = (Graphics2D) bi.getGraphics(); 
       // The points are ordered into a bounding box; the line then runs from its top-left to its
       // bottom-right corner.
       int maxX = Math.max(x,endx);
       int maxY = Math.max(y,endY);
       int minY = Math.min(y,endY);
       int minX = Math.min(x,endx);
       Line2D.Double line = new Line2D.Double(minX,minY,maxX,maxY);
       int mascoSize = 10;
       // Every tenth pixel of the box is tested against the line; a hit is snapped down to its
       // grid cell, so i = 37 gives 30.
       for(int i=minX;i<=maxX;i+=mascoSize){
           for(int j=minY;j<=maxY;j+=mascoSize){
               if(line.intersects(new Rectangle(i,j,1,1))){
                   int tempX=i-i%mascoSize;
                   int tempY=j-j%mascoSize;
                   int tX=0;
                   int tY=0;
                   // Paints a row by row block of cells from the snapped cell: row 2 at (30, 40)
                   // fills the cells at x 30 and 40 and y 40 and 50, 20 by 20 pixels.
                   for(int z=0;z<row;z++){
                       tX = tempX+z*mascoSize;
                       for(int r=0;r<row;r++){
                           tY = tempY+r*mascoSize;
                           if(i%10!=0 || j%10!=0){//去除灵敏度
                               // Averages are read from bi itself, so cells painted earlier in
                               // this call feed later ones.
                               Color c = getColor(tX,tY,bi);
                               g.setColor(c);
                               g.fillRect(tX,tY,mascoSize,mascoSize);
                           }
                       }
                   }
               }
           }
       }
       g.dispose();
   }

   public static Color getColor(int x,int y,BufferedImage bi){
       int total =0;
       int w = bi.getWidth();
       int h = bi.getHeight();
       int ta = 0;//透明度
       int tr     = 0;//红色
       int tg     = 0;//绿色
       int tb     = 0;//蓝色
       // Snaps down to the cell's top-left corner, so 47 becomes 40; the loops then cover that
       // cell, cut off at the right and bottom edges.
       int tempX  = x-x%10;//取中心点坐标
       int tempY  = y-y%10;
       int sumred = 0;
       int sumgreen = 0;
       int sumblue  = 0;
       for(int k=tempX;k<tempX+10 && k<w;k++){
           for(int m=tempY;m<tempY+10 && m<h;m++){
           	sumred += (bi.getRGB(k, m) >> 16) & 0xFF;//取红色
           	sumgreen += (bi.getRGB(k, m) >> 8) & 0xFF;//取绿色
           	sumblue += bi.getRGB(k, m) & 0xFF;//取蓝色
           	total++;
           }
       }
       // Divides by the pixels the cell has inside the image (fewer than 100 at the right or bottom
       // edge). A cell wholly outside the image has none and gives black.
       total = Math.max(total, 1);
       tr = sumred/total; //取平均值
       tg = sumgreen/total;//取平均值
       tb = sumblue/total;//取平均值
       // ta stays 0, but Color(int) ignores the top byte, so the result is opaque.
       int color = (ta << 24) | (tr << 16) | (tg << 8) | tb;
       return new Color(color);
   }

  /**
    * 重新绘制图片
    * @param g
    * @param imageData
    */
   public BufferedImage drawImage01(Graphics g,int[][] imageData) {
       // imageData is indexed by x then y; each 10 by 10 block is filled with the color stored at
       // its top-left entry, and the result is drawn onto g at (50, 80).
       BufferedImage bi = new BufferedImage(imageData.length, imageData[0].length, BufferedImage.TYPE_INT_ARGB);
       Graphics bg = bi.getGraphics();
       for(int i=0;i<imageData.length;i+=10){
           for(int j=0;j<imageData[i].length;j+=10){
               Color color = new Color(imageData[i][j]);
               bg.setColor(color);
               bg.fillRect(i, j, 10, 10);
           }
       }
       g.drawImage(bi, 50, 80, null);
       return bi;
   }
}
