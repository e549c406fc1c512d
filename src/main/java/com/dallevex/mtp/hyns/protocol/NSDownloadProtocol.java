package com.dallevex.mtp.hyns.protocol;

import app.core.NsDownloadService;

/**
 * The download protocol: NS.get(NSDownloadApi.class) gives the app's download service.
 */
public class NSDownloadProtocol extends NsDownloadService {
}
