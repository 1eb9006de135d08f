/*
 * A BaseUser whose blank home counts as the FTP root. Once FtpServerUtil has set the share folder,
 * a root home is served as that folder's absolute path, so root users see the share tree. Paths
 * are compared in absolute form.
 */
package com.hh.frame.swingui.view.ftpserver.common;

import java.io.File;

import org.apache.commons.lang3.StringUtils;
import org.apache.ftpserver.usermanager.impl.BaseUser;

/**
 * <p>
 * FTP用户
 *
 */
public class FtpUser extends BaseUser {
    @Override
    public String getHomeDirectory() {
        String homeDirectory = super.getHomeDirectory();
        if (StringUtils.isBlank(homeDirectory)) {
            homeDirectory = FtpConstants.ROOT_HOME;
        }
        if (FtpServerUtil.shareHomeDir != null) {
            File home = new File(homeDirectory);
            if (home.getAbsolutePath().equals(new File(FtpConstants.ROOT_HOME).getAbsolutePath())) {
                return FtpServerUtil.shareHomeDir.getAbsolutePath();
            }
        }
        return homeDirectory;
    }
}
