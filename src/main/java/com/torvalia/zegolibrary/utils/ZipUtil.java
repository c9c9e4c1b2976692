/*
 * Writes a set of files and directories into one zip archive. zipFiles opens a CRC-checked zip
 * stream on the target file, passes each top-level item to zipFile, sets the archive comment and
 * closes the stream in a finally block. zipFile recurses through directories, building each entry
 * name from the parent names joined by File.separator, and copies every regular file into its own
 * entry. getMimeType is a separate helper that asks MediaMetadataRetriever for a path's MIME type.
 */
package com.torvalia.zegolibrary.utils;

import android.media.MediaMetadataRetriever;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩工具类
 */
public class ZipUtil{
    /**
     * Used both as the read buffer length and as the BufferedInputStream size, so each regular
     * file allocates 1 MiB twice.
     */
    private static final int BUFF_SIZE = 1024*1024; // 1M Byte

    /**
     * 批量压缩文件（夹）
     *
     * @param resFileList 要压缩的文件（夹）列表
     * @param zipFile 生成的压缩文件
     * @param comment 压缩文件的注释内容
     * @throws IOException 当压缩过程出错时抛出
     */
    public static final void zipFiles(File[] resFileList,File zipFile,String comment) throws IOException{
        ZipOutputStream zipout = null;
        try
        {
            // The charset constructor is only called on API 24 and later; older devices use the
            // constructor without a charset.
            if (Build.VERSION.SDK_INT >= 24) {
                zipout = new ZipOutputStream(new CheckedOutputStream(new FileOutputStream(
                        zipFile), new CRC32()), StandardCharsets.UTF_8);
            }else{
                zipout = new ZipOutputStream(new CheckedOutputStream(new FileOutputStream(
                        zipFile), new CRC32()));
            }
            for(File resFile:resFileList)
            {
                // Each top-level item starts with an empty root, so its own name becomes the first
                // path segment.
                zipFile(resFile,zipout,"");
            }
            // The comment is written when the stream is finished on close, so setting it after the
            // entries is enough.
            zipout.setComment(comment);
        }
        finally
        {
            if(zipout!=null)
            {
                // Closing the zip stream writes the central directory and closes the
                // CheckedOutputStream and FileOutputStream beneath it.
                zipout.close();
            }
        }
    }


    /**
     * 压缩文件
     *
     * @param resFile 需要压缩的文件（夹）
     * @param zipout 压缩的目的文件
     * @param rootpath 压缩的文件路径
     * @throws IOException 当压缩过程出错时抛出
     */
    private static final void zipFile(File resFile,ZipOutputStream zipout,String rootpath) throws IOException
    {
        // A separator is only added when the incoming root is non-blank: root "" with name a.txt
        // gives a.txt, while root docs gives docs/a.txt, since File.separator is "/" on Android.
        rootpath = rootpath+(rootpath.trim().length()==0?"":File.separator)+resFile.getName();
        if (resFile.isDirectory()) {
            // Directories get no entry of their own, so an empty directory adds nothing to the
            // archive.
            File[] fileList = resFile.listFiles();
            for(File file:fileList)
            {
                zipFile(file,zipout,rootpath);
            }
        }
        else
        {
            byte buffer[] = new byte[BUFF_SIZE];
            BufferedInputStream in = null;
            try
            {
                in =new BufferedInputStream(new FileInputStream(resFile),BUFF_SIZE);
                // Every byte written from here until closeEntry belongs to this entry.
                zipout.putNextEntry(new ZipEntry(rootpath));
                int realLength;
                // read returns -1 at end of file; only the first realLength bytes of the buffer
                // are valid on each pass.
                while((realLength = in.read(buffer))!=-1){
                    zipout.write(buffer,0,realLength);
                }
                in.close();
                zipout.flush();
                zipout.closeEntry();
            }
            finally
            {
                if(in!=null)
                {
                    in.close();
                }
            }
        }

    }

    /**
     * 得到文件的Mime类型
     *
     *@param path 文件路径
     *@return Mime类型
     */
    private static final String getMimeType(String path) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        String type = "text/plain";

        // A null path skips the lookup and returns text/plain; a RuntimeException from
        // setDataSource is caught, so type keeps text/plain.
        if (path != null) {
            try {
                retr.setDataSource(path);
                type = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            } catch (RuntimeException ex) {
            }
        }
        return type;
    }
}
