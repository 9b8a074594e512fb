/*
 * Fetches a file over HTTP into a fixed folder on external storage, and reports where such a file
 * sits and whether it exists. All three methods take the file name as the part of the URL from its
 * last slash onward, so the folder path and this rule must stay the same in each of them. The
 * download blocks the calling thread until the copy ends.
 */
package com.zalvivio.driver.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * From server downLoadPicture to local
 */
public class FileDownloader {

    public static void downloadFile(final Context context, final String url) {
        File file = null;
        try {
            URL Url = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) Url.openConnection();
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "acmeride" + File.separator + "driverzhuanche");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            int index =  url.lastIndexOf("/");
            InputStream inputStream = conn.getInputStream();
            file = new File(dir, url.substring(index,url.length()));
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            int hasRead = 0;
            byte[] buf = new byte[1024];
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ( (hasRead = inputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, hasRead);
            }
            inputStream.close();
            fileOutputStream.close();
        } catch(MalformedURLException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
            if (file != null && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 服务器下载本地的文件路径
     */
    public static String getLocalPath(String downloadUrl) {
        int index =  downloadUrl.lastIndexOf("/");
        String filename = downloadUrl.substring(index,downloadUrl.length());
        String local_path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "acmeride" + File.separator + "driverzhuanche" + File.separator +filename;
        return local_path;
    }


    /**
     * 文件是否存在
     * @param url :服务器图片地址
     */
    public static boolean isFileExists(String url) {
        int index =  url.lastIndexOf("/");
        String filename = url.substring(index,url.length());
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "acmeride"
                + File.separator + "driverzhuanche",filename);
        return file.exists();
    }



}
