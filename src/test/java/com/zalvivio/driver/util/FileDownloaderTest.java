/*
 * Checks the downloader against a local test backend. The download service must return the whole
 * file for the range "bytes=0-" and its tail for "bytes=100-". Downloading twice must then leave
 * one whole copy at the local path, and a URL the server does not serve must leave no file.
 */
package com.zalvivio.driver.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.altetro.zy.http.api.DownloadService;
import com.zalvivio.driver.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    @Test
    public void aServedFileLandsAtItsLocalPathOnceAndARangeFetchesItsRest() throws Exception {
        String url = Backend.start().baseUrl() + "/files/notice.png";
        byte[] whole = RetrofitClient.getInstance().createService(DownloadService.class).download("bytes=0-", url).blockingFirst().bytes();
        byte[] rest = RetrofitClient.getInstance().createService(DownloadService.class).download("bytes=100-", url).blockingFirst().bytes();
        // The range starting at byte 100 must equal the whole body minus its first 100 bytes.
        assertArrayEquals(Arrays.copyOfRange(whole, 100, whole.length), rest);

        assertFalse(FileDownloader.isFileExists(url));
        FileDownloader.downloadFile(RuntimeEnvironment.getApplication(), url);
        // A second download of a file already on disk must not change it: the bytes read back must
        // still match one whole copy.
        FileDownloader.downloadFile(RuntimeEnvironment.getApplication(), url);
        assertTrue(FileDownloader.isFileExists(url));
        assertArrayEquals(whole, Files.readAllBytes(new File(FileDownloader.getLocalPath(url)).toPath()));
    }

    @Test
    public void aMissingFileLeavesNothingBehind() throws Exception {
        String url = Backend.start().baseUrl() + "/files/missing.apk";
        FileDownloader.downloadFile(RuntimeEnvironment.getApplication(), url);
        assertFalse(FileDownloader.isFileExists(url));
    }
}
