/*
 * Single-method callback handed a DownloadTaskInfo with each event.
 */
package app.core;

public interface EventListener {
  void onEvent(DownloadTaskInfo downloadTaskInfo);
}
