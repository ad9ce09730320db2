// Stand-in for Fetch2's DownloadBlock (a part of a segmented download); this stand-in downloads in one piece.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
