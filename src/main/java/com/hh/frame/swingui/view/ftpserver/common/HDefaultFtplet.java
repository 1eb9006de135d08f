package com.hh.frame.swingui.view.ftpserver.common;

import org.apache.ftpserver.ftplet.DefaultFtplet;

/**
 * 默认Ftplet,所有事件按FtpServer的默认方式处理
 *
 */
public class HDefaultFtplet extends DefaultFtplet {
}
