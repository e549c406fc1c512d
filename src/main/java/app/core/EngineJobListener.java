package app.core;

import com.bumptech.glide.load.engine.EngineJob;
import com.bumptech.glide.load.engine.EngineResource;

/**
 * A listener interface for listening to {@link EngineJob} events.
 */
public interface EngineJobListener {
  /**
   * Completion passes the job's key and resource, while cancellation passes only the key.
   */
  void onEngineJobComplete(EngineJob<?> engineJob, CacheKey key, EngineResource<?> resource);
  void onEngineJobCancelled(EngineJob<?> engineJob, CacheKey key);
}
