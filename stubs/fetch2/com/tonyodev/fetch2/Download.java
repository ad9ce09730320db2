// Stand-in for Fetch2's Download: the state of one request, updated by Fetch's worker thread.
package com.tonyodev.fetch2;

public class Download {
    private final Request request;
    volatile Status status = Status.QUEUED;
    volatile Error error = Error.NONE;
    volatile long downloaded, total = -1;

    Download(Request request) {
        this.request = request;
    }

    Download copy() {
        Download copy = new Download(request);
        copy.status = status;
        copy.error = error;
        copy.downloaded = downloaded;
        copy.total = total;
        return copy;
    }

    public int getId() {
        return request.getId();
    }

    public String getUrl() {
        return request.getUrl();
    }

    public String getFile() {
        return request.getFile();
    }

    public Status getStatus() {
        return status;
    }

    public Error getError() {
        return error;
    }

    /** Percent done, or -1 while the size is unknown. */
    public int getProgress() {
        if (status == Status.COMPLETED) return 100;
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }
}
