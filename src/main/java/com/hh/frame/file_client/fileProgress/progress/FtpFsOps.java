package com.hh.frame.file_client.fileProgress.progress;

import com.hh.frame.file_client.FtpFile;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * 后台任务在自己的FTP连接上的文件操作
 */
class FtpFsOps extends FsOps {
    private final FTPClient c;

    FtpFsOps(FtpFile f) throws Exception {
        this.c = f.newClient();
    }

    @Override
    public Ent stat(String path) throws Exception {
        if ("/".equals(path)) {
            return new Ent("/", true, false, 0);
        }
        int i = path.lastIndexOf('/');
        String name = path.substring(i + 1);
        for (Ent e : list(i <= 0 ? "/" : path.substring(0, i))) {
            if (e.name.equals(name)) {
                return e;
            }
        }
        return null;
    }

    @Override
    public List<Ent> list(String dir) throws Exception {
        if (!c.changeWorkingDirectory(dir)) {
            throw new Exception("目录不存在：" + dir);
        }
        List<Ent> list = new ArrayList<>();
        for (FTPFile f : c.listFiles()) {
            if (f != null && !".".equals(f.getName()) && !"..".equals(f.getName())) {
                list.add(new Ent(f.getName(), f.isDirectory(), f.isSymbolicLink(), Math.max(0, f.getSize())));
            }
        }
        return list;
    }

    @Override
    public InputStream read(String path) throws Exception {
        InputStream in = c.retrieveFileStream(path);
        check(in != null, "下载失败：" + path);
        return new FilterInputStream(in) {
            @Override
            public void close() throws IOException {
                super.close();
                c.completePendingCommand();
            }
        };
    }

    @Override
    public OutputStream write(String path) throws Exception {
        OutputStream out = c.storeFileStream(path);
        check(out != null, "上传失败：" + path);
        return new FilterOutputStream(out) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
            }

            @Override
            public void close() throws IOException {
                super.close();
                if (!c.completePendingCommand()) {
                    throw new IOException("上传失败：" + path + " " + c.getReplyString());
                }
            }
        };
    }

    @Override
    public void mkdir(String path) throws Exception {
        check(c.makeDirectory(path), "创建目录失败：" + path);
    }

    @Override
    public void delete(String path, boolean dir) throws Exception {
        // list() left the working directory inside; a server refuses to remove the current directory
        c.changeWorkingDirectory("/");
        check(dir ? c.removeDirectory(path) : c.deleteFile(path), "删除失败：" + path);
    }

    @Override
    public boolean rename(String from, String to) {
        try {
            return c.rename(from, to);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void close() {
        try {
            c.logout();
            c.disconnect();
        } catch (IOException e) {
            // 连接已断开
        }
    }

    private void check(boolean ok, String msg) throws Exception {
        if (!ok) {
            throw new Exception(msg + " " + c.getReplyString());
        }
    }
}
