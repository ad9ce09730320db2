// Stand-in for Fetch2's Fetch: downloads each request's URL (with its headers) to its file on a background thread and reports to its listeners on the main looper.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

public class Fetch {

    public static final class Impl {
        private static Fetch defaultInstance;

        private Impl() {
        }

        /** The shared instance, made anew once the last one was closed. */
        public static synchronized Fetch getDefaultInstance() {
            // No configuration is needed here; the library throws unless a default configuration
            // was set first.
            if (defaultInstance == null || defaultInstance.closed) defaultInstance = new Fetch();
            return defaultInstance;
        }
    }

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "fetch");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Downloads live only in this map for the life of the instance; the library stores them in a
     * database that outlasts the process.
     */
    private final Map<Integer, Download> downloads = new ConcurrentHashMap<>();
    private volatile boolean closed;

    /** func hears that the request was taken, func2 that it could not be; how the download goes reaches the listeners. */
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        // After close, the library's methods throw a FetchException. Here enqueue reports
        // FETCH_ALREADY_CLOSED to func2 instead, and the other methods keep working.
        if (closed) {
            if (func2 != null) main.post(() -> func2.call(Error.FETCH_ALREADY_CLOSED));
            return this;
        }
        Download download = new Download(request);
        downloads.put(request.getId(), download);
        if (func != null) main.post(() -> func.call(request));
        download.status = Status.ADDED;
        post(download, FetchListener::onAdded);
        download.status = Status.QUEUED;
        post(download, (listener, d) -> listener.onQueued(d, false));
        worker.execute(() -> run(download, request));
        return this;
    }

    private void run(Download download, Request request) {
        if (download.status == Status.REMOVED) return;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            for (Map.Entry<String, String> header : request.getHeaders().entrySet())
                connection.setRequestProperty(header.getKey(), header.getValue());
            int code = connection.getResponseCode();
            if (code >= 400) {
                fail(download, code == 404 ? Error.HTTP_NOT_FOUND : Error.REQUEST_NOT_SUCCESSFUL, new IOException("HTTP " + code));
                return;
            }
            download.total = connection.getContentLengthLong();
            download.status = Status.DOWNLOADING;
            post(download, (listener, d) -> listener.onStarted(d, Collections.emptyList(), 1));
            File file = new File(request.getFile());
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            long started = System.currentTimeMillis(), reported = 0;
            // Each attempt writes the file from its first byte; the library can resume a partial
            // file with a range request.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (closed || download.status == Status.REMOVED) return;
                    out.write(buffer, 0, n);
                    download.downloaded += n;
                    long now = System.currentTimeMillis();
                    if (now - reported >= 200) {
                        reported = now;
                        long speed = download.downloaded * 1000 / Math.max(1, now - started);
                        long eta = download.total > 0 && speed > 0 ? (download.total - download.downloaded) * 1000 / speed : -1;
                        post(download, (listener, d) -> listener.onProgress(d, eta, speed));
                    }
                }
            }
            download.status = Status.COMPLETED;
            post(download, FetchListener::onCompleted);
        } catch (IOException e) {
            fail(download, Error.UNKNOWN_IO_ERROR, e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void fail(Download download, Error error, Throwable throwable) {
        download.status = Status.FAILED;
        download.error = error;
        post(download, (listener, d) -> listener.onError(d, error, throwable));
    }

    /** Hands a copy of the download's state now to each listener, on the main looper. */
    private void post(Download download, BiConsumer<FetchListener, Download> event) {
        Download snapshot = download.copy();
        main.post(() -> {
            for (FetchListener listener : listeners) event.accept(listener, snapshot);
        });
    }

    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    /** Forgets the download (stopping it if it runs); its file stays. */
    public Fetch remove(int id) {
        Download download = downloads.remove(id);
        if (download != null) {
            download.status = Status.REMOVED;
            post(download, FetchListener::onRemoved);
        }
        return this;
    }

    public Fetch getDownload(int id, Func2<Download> func2) {
        Download download = downloads.get(id);
        Download snapshot = download == null ? null : download.copy();
        main.post(() -> func2.call(snapshot));
        return this;
    }

    public void close() {
        closed = true;
        listeners.clear();
        worker.shutdownNow();
    }
}
