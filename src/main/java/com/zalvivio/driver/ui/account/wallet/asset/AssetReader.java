/*
 * Reads a whole file from the app's assets into a String by copying it through a 1024-byte buffer
 * into an in-memory byte stream. A read failure is printed, and whatever was read before it is
 * still returned.
 */
package com.zalvivio.driver.ui.account.wallet.asset;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {

    public static String readAsset(Context context, String fileName) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            //这里既可以使用getResources().getAssets(),也可以使用getAssets()。
            InputStream inputStream = context.getAssets().open(fileName);
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            byte[] buf = new byte[1024];
            int length = 0;
            while ((length = bis.read(buf)) != -1) {
                baos.write(buf, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // toString decodes the bytes with the platform default charset. If open fails, nothing was
        // written, so the result is an empty string rather than null.
        return baos.toString();
    }
}
