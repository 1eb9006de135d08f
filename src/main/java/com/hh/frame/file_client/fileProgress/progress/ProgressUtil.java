package com.hh.frame.file_client.fileProgress.progress;

import com.hh.frame.file_client.BaseFile;
import com.hh.frame.file_client.FtpFile;
import com.hh.frame.file_client.SFtpFile;
import com.hh.frame.file_client.IFile;
import com.hh.frame.file_client.fileProgress.IProgress;
import com.hh.frame.file_client.fileProgress.ProgressType;
import com.hh.frame.swingui.view.tab_files.compress.ComFormatType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建后台文件任务
 */
public class ProgressUtil {

    /**
     * 把src复制或移动到dest的当前目录
     */
    public static IProgress toCopyOrMoveProgress(List<BaseFile> src, IFile dest, ProgressType t) throws Exception {
        return toCopyOrMoveProgress(src, dest, t, t == ProgressType.local_move);
    }

    /**
     * move为true时复制完成后删除源文件, 用于剪切后上传或下载
     */
    public static IProgress toCopyOrMoveProgress(List<BaseFile> src, IFile dest, ProgressType t, boolean move) throws Exception {
        String destDir = dest.getPath();
        String name = taskName(src) + " -> " + destDir;
        IFile from = src.isEmpty() ? null : src.get(0).getIfile();
        switch (t) {
            case local_copy:
            case local_move:
                return new CopyProgress(t, name, paths(src), FsOps.LOCAL, FsOps.LOCAL, destDir, move, true);
            case sftp_upload:
                return new CopyProgress(t, name, paths(src), FsOps.LOCAL, new SftpFsOps((SFtpFile) dest), destDir, move, false);
            case sftp_download:
                return new CopyProgress(t, name, paths(src), new SftpFsOps((SFtpFile) from), FsOps.LOCAL, destDir, move, false);
            case sftp_copy:
                return new CopyProgress(t, name, paths(src), new SftpFsOps((SFtpFile) from), new SftpFsOps((SFtpFile) dest), destDir, move, true);
            case ftp_upload:
                return new CopyProgress(t, name, paths(src), FsOps.LOCAL, new FtpFsOps((FtpFile) dest), destDir, move, false);
            case ftp_download:
                return new CopyProgress(t, name, paths(src), new FtpFsOps((FtpFile) from), FsOps.LOCAL, destDir, move, false);
            default:
                throw new Exception("不支持的类型：" + t);
        }
    }

    /**
     * 通过各文件自己的IFile删除
     */
    public static IProgress getDeleteProgress(List<BaseFile> files, ProgressType t) throws Exception {
        IFile from = files.isEmpty() ? null : files.get(0).getIfile();
        switch (t) {
            case local_delete:
                return new DeleteProgress(t, taskName(files), paths(files), FsOps.LOCAL);
            case sftp_delete:
                return new DeleteProgress(t, taskName(files), paths(files), new SftpFsOps((SFtpFile) from));
            case ftp_delete:
                return new DeleteProgress(t, taskName(files), paths(files), new FtpFsOps((FtpFile) from));
            default:
                throw new Exception("不支持的类型：" + t);
        }
    }

    /**
     * 后台任务用的远程文件操作, 使用自己的连接或通道, 用完调用close
     */
    public static FsOps newFsOps(IFile f) throws Exception {
        switch (f.getType()) {
            case sftp:
                return new SftpFsOps((SFtpFile) f);
            case ftp:
                return new FtpFsOps((FtpFile) f);
            default:
                return FsOps.LOCAL;
        }
    }

    public static IProgress getCompressProgress(File src, File target, ComFormatType type) {
        return new CompressProgress(src, target, type);
    }

    public static IProgress getUnCompressProgress(File archive, File targetDir, ComFormatType type) {
        return new UnCompressProgress(archive, targetDir, type);
    }

    private static List<String> paths(List<BaseFile> fs) {
        List<String> list = new ArrayList<>();
        for (BaseFile f : fs) {
            list.add(f.getAbsolutePath());
        }
        return list;
    }

    private static String taskName(List<BaseFile> fs) {
        return fs.isEmpty() ? "" : fs.get(0).getName() + (fs.size() > 1 ? " (+" + (fs.size() - 1) + ")" : "");
    }
}
