package com.hh.frame.file_client.fileProgress.progress;

import com.hh.frame.file_client.SFtpFile;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 后台任务在自己的sftp通道上的文件操作
 */
class SftpFsOps extends FsOps {
    private final ChannelSftp c;

    SftpFsOps(SFtpFile f) throws Exception {
        this.c = f.newChannel();
    }

    @Override
    public Ent stat(String path) throws Exception {
        try {
            SftpATTRS a = c.lstat(path);
            return new Ent(path.substring(path.lastIndexOf('/') + 1), a.isDir(), a.isLink(), a.isDir() ? 0 : a.getSize());
        } catch (SftpException e) {
            if (e.id == ChannelSftp.SSH_FX_NO_SUCH_FILE) {
                return null;
            }
            throw e;
        }
    }

    @Override
    public List<Ent> list(String dir) throws Exception {
        List<Ent> list = new ArrayList<>();
        for (ChannelSftp.LsEntry e : c.ls(dir)) {
            SftpATTRS a = e.getAttrs();
            if (!".".equals(e.getFilename()) && !"..".equals(e.getFilename())) {
                list.add(new Ent(e.getFilename(), a.isDir(), a.isLink(), a.isDir() ? 0 : a.getSize()));
            }
        }
        return list;
    }

    @Override
    public InputStream read(String path) throws Exception {
        return c.get(path);
    }

    @Override
    public OutputStream write(String path) throws Exception {
        return c.put(path, ChannelSftp.OVERWRITE);
    }

    @Override
    public void mkdir(String path) throws Exception {
        c.mkdir(path);
    }

    @Override
    public void delete(String path, boolean dir) throws Exception {
        if (dir) {
            c.rmdir(path);
        } else {
            c.rm(path);
        }
    }

    @Override
    public boolean rename(String from, String to) {
        try {
            c.rename(from, to);
            return true;
        } catch (SftpException e) {
            return false;
        }
    }

    @Override
    public void close() {
        c.disconnect();
    }
}
