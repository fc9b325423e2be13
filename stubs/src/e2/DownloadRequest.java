/* Stand-in for the downloader (see g_2): one download, started by K. */
package e2;

import android.os.Handler;
import android.os.Looper;

import com.jalsario.relax.color.api.HostSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(new HostSetting()).build();
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final AtomicInteger IDS = new AtomicInteger();

    private final String url;
    private final File file;
    private final Handler main = new Handler(Looper.getMainLooper());
    private e_2 progressListener;
    private f_2 startListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
    }

    public DownloadRequest E(e_2 listener) {
        progressListener = listener;
        return this;
    }

    public DownloadRequest F(f_2 listener) {
        startListener = listener;
        return this;
    }

    /** A pause listener: a download here is never paused. */
    public DownloadRequest D(d_2 listener) {
        return this;
    }

    /** A cancel listener: a download here is never cancelled. */
    public DownloadRequest C(b_2 listener) {
        return this;
    }

    public int K(c_2 listener) {
        int id = IDS.incrementAndGet();
        if (startListener != null) {
            main.post(startListener::a);
        }
        EXECUTOR.execute(() -> {
            try {
                download();
                main.post(listener::b);
            } catch (IOException | RuntimeException e) {
                main.post(() -> listener.a(new a_2(e)));
            }
        });
        return id;
    }

    private void download() throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        File part = new File(file.getPath() + ".part");
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            long total = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (progressListener != null) {
                        j_2 progress = new j_2(done, total);
                        main.post(() -> progressListener.a(progress));
                    }
                }
            }
        }
        if (!part.renameTo(file)) {
            part.delete();
            throw new IOException("Cannot write " + file);
        }
    }
}
