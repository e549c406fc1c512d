/*
 * Registry of in-flight Glide EngineJobs keyed by CacheKey. Jobs are kept in two maps, chosen by
 * each job's onlyRetrieveFromCache flag, so a cache-only lookup never returns a job from the other
 * group, and the reverse. put, get and removeIfCurrent all pick their map through getJobMap.
 */
package app.core;

import android.support.annotation.VisibleForTesting;

import com.bumptech.glide.load.engine.EngineJob;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class JobTracker {
  public final Map<CacheKey, EngineJob<?>> jobs = new HashMap<>();
  public final Map<CacheKey, EngineJob<?>> onlyCacheJobs = new HashMap<>();

  @SuppressWarnings("unchecked")
  @VisibleForTesting
  public Map<CacheKey, EngineJob<?>> getAll() {
    // Read-only view of the normal-job map only; cache-only jobs are not included.
    return Collections.unmodifiableMap(jobs);
  }

  private Map<CacheKey, EngineJob<?>> getJobMap(boolean onlyRetrieveFromCache) {
    if (onlyRetrieveFromCache) {
      return onlyCacheJobs;
    } else {
      return jobs;
    }
  }

  public EngineJob<?> get(CacheKey key, boolean onlyRetrieveFromCache) {
    Map<CacheKey, EngineJob<?>> jobMap = getJobMap(onlyRetrieveFromCache);
    return jobMap.get(key);
  }

  public void put(CacheKey key, EngineJob<?> job) {
    Map<CacheKey, EngineJob<?>> jobMap = getJobMap(job.onlyRetrieveFromCache());
    // A second job stored under the same key replaces the first.
    jobMap.put(key, job);
  }

  public void removeIfCurrent(CacheKey key, EngineJob<?> expected) {
    Map<CacheKey, EngineJob<?>> jobMap = getJobMap(expected.onlyRetrieveFromCache());
    // Removes only when the stored job equals the one given, so a newer job put under the same key
    // stays registered.
    if (expected.equals(jobMap.get(key))) {
      jobMap.remove(key);
    }
  }
}
