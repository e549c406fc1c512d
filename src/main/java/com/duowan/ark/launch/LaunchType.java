/*
 * Names the four scheduling classes a start-up task can belong to.
 */
package com.duowan.ark.launch;

/**
 * How a start-up task is run: Important tasks in order first, ImportantUnordered alongside them,
 * Normal ones after the important ones are done, UiDelay on the main thread.
 */
public enum LaunchType {
    Important,
    ImportantUnordered,
    Normal,
    UiDelay
}
