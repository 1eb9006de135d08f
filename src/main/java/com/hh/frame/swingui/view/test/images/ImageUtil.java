/*
 * Loads images stored alongside this class by calling ImgUtil.readImgIcon with ImageUtil.class as
 * the anchor. getImage unwraps the loaded icon into an Image.
 */
package com.hh.frame.swingui.view.test.images;

import com.hh.frame.swingui.view.util.ImgUtil;

import java.awt.Image;

import javax.swing.ImageIcon;

public class ImageUtil {
    public static Image getImage(String imgeName) {
        return ImgUtil.readImgIcon(ImageUtil.class, imgeName).getImage();
    }


    public static ImageIcon getImageIcon(String imgeName) {
        return ImgUtil.readImgIcon(ImageUtil.class, imgeName);
    }
}
